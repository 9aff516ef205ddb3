/*
 * Sends the older password-grant login as a form-encoded POST to 0.3/oauth/token and parses the
 * reply into OldLoginResponse. The interceptors, the Gson converter and the Retrofit proxy are all
 * lazy. Nothing is built until the first login, and later calls reuse them. Each login creates a
 * Retrofit Call and wraps it with sdkAuthRepository in a CallExecutor, which runs it.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.interceptor.ClientCredentialsInterceptor
import com.zalrobex.weplansdk.ApiCall
import com.zalrobex.weplansdk.CallAdapterFactory
import com.zalrobex.weplansdk.CallExecutor
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.OkHttpClientFactory
import com.zalrobex.weplansdk.OldSdkApiCalls
import com.zalrobex.weplansdk.RetrofitBuilder
import com.zalrobex.weplansdk.SdkAuthRepository
import com.zalrobex.weplansdk.SerializationFactory
import com.google.gson.Gson
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * When no gson is given, the SDK's API Gson builder supplies one.
 */
class RetrofitAuthDataSource(
    context: Context,
    clientCredentials: ClientCredentials,
    apiUrl: String,
    gson: Gson = SerializationFactory.getApiGsonBuilder().create(),
    private val sdkAuthRepository: SdkAuthRepository
): OldSdkApiCalls {

    private val clientInterceptor: Interceptor by lazy { ClientCredentialsInterceptor(context, clientCredentials) }
    private val contextInterceptor: Interceptor by lazy { OkHttpClientFactory(context) }
    private val converterFactory: Converter.Factory by lazy { GsonConverterFactory.create(gson) }

    /**
     * This client adds the client-credentials interceptor, and unlike RetrofitServerDataSource it
     * adds no token interceptor.
     */
    private val authApi: AuthApi by lazy {
        RetrofitBuilder(converterFactory)
            .add(clientInterceptor)
            .add(contextInterceptor)
            .add(CallAdapterFactory().create())
            .withApi(AuthApi::class.java)
            .build(apiUrl)
    }

    /**
     * The username and password travel as form fields in the request body, not in the URL.
     */
    override fun login(username: String, password: String): ApiCall<OldLoginResponse> {
        return CallExecutor(
            authApi.requestPasswordToken(AuthApi.GrantType.PASSWORD, username, password),
            sdkAuthRepository
        )
    }

    private interface AuthApi {

        enum class GrantType(private val value: String) {
            PASSWORD("password");
            override fun toString(): String = value
        }

        @POST("0.3/oauth/token")
        @FormUrlEncoded
        fun requestPasswordToken(
            @Field("grant_type") grantType: GrantType,
            @Field("username") username: String,
            @Field("password") password: String
        ): Call<OldLoginResponse>
    }
}
