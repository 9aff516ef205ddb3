/*
 * Attaches a Bearer JWT to every request and answers locally when no token can be obtained.
 * intercept asks getBearerToken, which uses the stored API credential or, when that is missing or
 * empty, runs a migration. The migration takes a refresh token from storage, or from an old-API
 * login with the saved username and password. It sends that token with the client credentials and
 * the active plan ids to the migration endpoint and saves the returned credential. A failed
 * migration clears the refresh token and retries once; if there is still no token, a synthetic
 * response is returned and the chain is never called.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.RetrofitAuthDataSource
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CallExecutor
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.ErrorCode
import com.zalrobex.weplansdk.JwtCredential
import com.zalrobex.weplansdk.OldSdkApiCalls
import com.zalrobex.weplansdk.SdkAccountRepository
import com.zalrobex.weplansdk.SdkAuthRepository
import com.zalrobex.weplansdk.SdkInterceptorBase
import com.zalrobex.weplansdk.SdkRepositoryProvider
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interceptor que añade el jwt token de la API 3.0 a cada petición.
 *
 * Si no hay un jwt token guardado, obtiene el refresh token (guardado o mediante el login antiguo) y realiza la
 * migración para obtener el jwt token, que se guarda en local. Si no se consigue, la petición se aborta.
 */
internal class SdkAuthInterceptor(context: Context,
                                  private val clientCredentials: ClientCredentials,
                                  internal val apiUrl: String,
                                  private val sdkAccountRepository: SdkAccountRepository = SdkRepositoryProvider.get(context).getSdkAccountRepository(),
                                  private val sdkAuthRepository: SdkAuthRepository = SdkRepositoryProvider.get(context).getSdkAuthRepository(),
                                  private val oldSdkApiCalls: OldSdkApiCalls = RetrofitAuthDataSource(context, clientCredentials, apiUrl, sdkAuthRepository = sdkAuthRepository)) : SdkInterceptorBase<Interceptor>(), Interceptor {

    override fun getInterceptor() = this

    interface MigrationApi {
        /**
         * Relative path, resolved against apiUrl by the Retrofit instance that ApiServiceFactory
         * builds.
         */
        @POST("2.0/migrationFromApi03")
        fun migrate(@Body request: MigrationRequest) : Call<MigrationResponse>
    }

    /**
     * Serialized by Gson with the shape {"refreshToken": ..., "rlps": [...], "auth": {"key":
     * clientId, "secret": clientSecret}}.
     */
    internal class MigrationRequest(clientCredentials: ClientCredentials,
                                    @Expose @SerializedName("refreshToken") private val refreshToken: String,
                                    @Expose @SerializedName("rlps") private val rlpIdList: List<Int>) {
        private class AuthCredentials(key: String, secret: String) {
            @Expose @SerializedName("key") private val key = key
            @Expose @SerializedName("secret") private val secret = secret
        }

        @Expose @SerializedName("auth") private val auth = AuthCredentials(clientCredentials.clientId, clientCredentials.clientSecret)
    }

    /**
     * Mirrors the response shape auth.api.token; the nested getters let fetchJwtToken reach
     * ApiResponse, which is itself the JwtCredential that gets saved.
     */
    internal class MigrationResponse {
        @Expose @SerializedName("auth") private val authResponse: AuthResponse = AuthResponse()
        class AuthResponse {
            @Expose @SerializedName("api") private val apiResponse: ApiResponse = ApiResponse()
            class ApiResponse : JwtCredential {
                @Expose @SerializedName("token") private val token = ""
                override fun getJwtToken(): String = token
            }

            fun getApiResponse(): ApiResponse {
                return apiResponse
            }
        }

        fun getAuthResponse(): AuthResponse {
            return authResponse
        }
    }

    /**
     * Built on the first migration, passing this interceptor so the client targets its apiUrl.
     */
    private val apiService: MigrationApi by lazy { ApiServiceFactory(context, this)() }

    private val emptyResponseBody: EmptyLegacyResponseBody by lazy {
        EmptyLegacyResponseBodyFactory()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val bearer = getBearerToken()
        val response = bearer?.let {
            val request = chain.request()
            // header() replaces any Accept or Authorization value the caller already set; the
            // method and body are re-applied unchanged.
            val newRequestBuilder = request.newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", it)
                    .method(request.method, request.body)
            val userId = getWeplanAccountId()
            // X-User-Id is set only when the stored account has a valid Weplan account; otherwise
            // the request carries just the auth headers.
            userId?.run {
                newRequestBuilder.header("X-User-Id", this.toString())
            }
            chain.proceed(newRequestBuilder.build())
        }
        // Reached when getBearerToken returned null: the original request is answered locally and
        // never reaches the server.
        return response ?: abortedResponse(chain.request())
    }

    /**
     * Status 600 lies outside the standard HTTP code range, the message is the ABORTED
     * description, and the body is the shared empty instance.
     */
    private fun abortedResponse(request: Request): Response {
        return Response.Builder()
            .code(600)
            .protocol(Protocol.HTTP_2)
            .message(ErrorCode.ABORTED.description)
            .body(getEmptyBody())
            .request(request)
            .build()
    }

    internal class EmptyLegacyResponseBody: ResponseBody() {
        override fun contentLength() = 0L

        override fun contentType(): MediaType? = null

        override fun source() = Buffer()
    }

    private fun getEmptyBody(): ResponseBody {
        return emptyResponseBody
    }

    private fun getRefreshToken(): String? {
        return sdkAuthRepository.getRefreshTokenData()?.getRefreshToken()
    }

    @JvmName("resolveApiService")
    private fun getApiService(): MigrationApi {
        return apiService
    }

    private fun fetchRefreshTokenFromOldLogin(): String? {
        val sdkUserAccount = sdkAccountRepository.getSdkAccount()
        // A missing username or password ends the fallback with null and makes no network call.
        val username = sdkUserAccount.username ?: return null
        val password = sdkUserAccount.password ?: return null
        // The old login is executed inline during intercept, and its rawRefreshToken becomes the
        // input for the migration.
        return oldSdkApiCalls.login(username, password).execute()?.rawRefreshToken
    }

    private fun resolveRefreshToken(): String? {
        // A stored refresh token takes precedence; the old login runs only when none is stored.
        return getRefreshToken() ?: fetchRefreshTokenFromOldLogin()
    }

    private fun getBearerToken(): String? {
        val jwtCredential = sdkAuthRepository.getApiCredential()
        // An empty stored token counts as absent, so a credential saved with an empty token still
        // triggers a migration.
        val jwtToken = jwtCredential?.getJwtToken()?.takeIf { it.isNotEmpty() } ?: fetchJwtToken(true)
        return jwtToken?.let { "Bearer $it" }
    }

    private fun fetchJwtToken(invalidateTokenOnFailure: Boolean): String? {
        val refreshToken = resolveRefreshToken()
        // Without a refresh token no jwt token can be obtained.
        if (refreshToken == null) {
            return null
        }
        // Only positive plan ids are sent: for ids [0, 12, -1] the request carries rlps [12].
        val rlpIdList = sdkAccountRepository.getSdkAccount().getActiveSdkSubscriptionList().map { it.getRelationLinePlanId() }.filter { it > 0 }
        var jwtToken: String? = null
        val credential = MigrationRequest(clientCredentials, refreshToken, rlpIdList)
        val call = getApiService().migrate(credential)
        // CallExecutor runs the migration call; a null at any step of the chain leaves jwtToken
        // null.
        val jwtCredential = CallExecutor(call, sdkAuthRepository).execute()?.getAuthResponse()?.getApiResponse()
        if (jwtCredential != null) {
            sdkAuthRepository.saveJwtCredential(jwtCredential)
            jwtToken = jwtCredential.getJwtToken()
        }

        // On failure, invalidate the stored refresh token and retry once without invalidating again.
        if (jwtToken == null && invalidateTokenOnFailure) {
            // At most two attempts are made: refreshJwtToken calls back with false, and that call
            // returns whatever the second try yields.
            return refreshJwtToken()
        } else {
            return jwtToken
        }
    }

    /**
     * Clearing first means the second resolveRefreshToken no longer finds the rejected stored
     * token and can fall back to the old login.
     */
    private fun refreshJwtToken(): String? {
        invalidateRefreshToken()
        return fetchJwtToken(false)
    }

    private fun getWeplanAccountId(): Int? {
        return with(sdkAccountRepository.getSdkAccount()) {
            // takeIf yields null for an invalid account, so no X-User-Id is sent.
            this.takeIf { it.hasValidWeplanAccount() }
                ?.weplanAccountId
        }
    }

    private fun invalidateRefreshToken() {
        Logger.Log.info("Invalidation old refresh token")
        sdkAuthRepository.clearRefreshToken()
    }
}
