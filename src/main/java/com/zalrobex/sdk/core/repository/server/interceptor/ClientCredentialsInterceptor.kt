/*
 * OkHttp interceptor that adds client identity to outgoing requests. A form-encoded body is
 * rebuilt with its original fields followed by the client id and secret, the timezone and, when it
 * can be resolved, the three-letter ISO 639-2 language code; other bodies pass through unchanged.
 * Every request also gets the Weplan account id header when the stored account is valid, plus the
 * pairs from getHeaders. Repositories are resolved lazily through SdkRepositoryProvider on first
 * use.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.IdentityRepository
import com.zalrobex.weplansdk.SdkAccountRepository
import com.zalrobex.weplansdk.SdkInterceptorBase
import com.zalrobex.weplansdk.SdkRepositoryProvider
import java.util.Locale
import java.util.MissingResourceException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

internal class ClientCredentialsInterceptor(private val appContext: Context,
                                   private val clientCredentials: ClientCredentials
) : SdkInterceptorBase<Interceptor>(), Interceptor {

    override fun getInterceptor() = this

    /**
     * Resolved on the first request rather than at construction, so building the interceptor does
     * not touch the repository provider.
     */
    private val sdkAccountRepository: SdkAccountRepository by lazy {
        SdkRepositoryProvider.get(appContext).getSdkAccountRepository()
    }

    private val identityRepository: IdentityRepository by lazy {
        SdkRepositoryProvider.get(appContext).getIdentityRepository()
    }

    private val emptyResponseBody by lazy {
        EmptyResponseBodyFactory()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRequest = chain.request()
        var currentBody = currentRequest.body
        // Only form bodies get the extra parameters; JSON, multipart or null bodies are sent as
        // they are.
        if (currentBody is FormBody) {
            currentBody = addClientParams(currentBody)
        }
        val newRequest = currentRequest.newBuilder()
            .method(currentRequest.method, currentBody)
            .apply {
                getWeplanAccountId()?.let { this.header("X-User-Id", it.toString()) }
                // These headers are applied after X-User-Id, and header() replaces existing
                // values, so a pair from getHeaders with the same name wins.
                getHeaders().forEach { header(it.first, it.second) }
            }
            .build()

        return chain.proceed(newRequest)
    }


    private fun addClientParams(body: FormBody): FormBody {
        val formBuilder = copyFormBody(body)
        formBuilder.add("client_id", clientCredentials.clientId)
        formBuilder.add("client_secret", clientCredentials.clientSecret)
        formBuilder.add("timezone", getTimezone())
        getLanguage()?.let {
            formBuilder.add("language", it)
        }
        return formBuilder.build()
    }

    private fun copyFormBody(body: FormBody): FormBody.Builder {
        val builder = FormBody.Builder()
        // addEncoded copies the already encoded name and value, so they are not percent-encoded a
        // second time.
        repeat(body.size) {
            builder.addEncoded(body.encodedName(it), body.encodedValue(it))
        }
        return builder
    }

    private fun getLanguage(): String? {
        return try {
            Locale.getDefault().isO3Language
        } catch (e: MissingResourceException) {
            Logger.Log.error(e, "Error to obtain the current Language ISO")
            null
        }
    }

    private fun getTimezone(): String {
        return WeplanDateUtils.getDefaultTimeZone()
    }

    private fun getWeplanAccountId(): Int? {
        return with(sdkAccountRepository.getSdkAccount()) {
            // Returns null for an invalid account, which makes intercept skip the X-User-Id
            // header.
            if (this.hasValidWeplanAccount()) {
                this.weplanAccountId
            } else null
        }
    }

    internal class EmptyResponseBody : ResponseBody() {
        override fun contentLength() = 0L

        override fun contentType() = null

        override fun source() = Buffer()
    }

}
