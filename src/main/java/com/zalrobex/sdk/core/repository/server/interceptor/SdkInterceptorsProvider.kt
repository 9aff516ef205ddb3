/*
 * Supplies interceptors by type to the server client. The Token type gets one lazily built auth
 * interceptor, reused for all later requests; every other type gets an object whose interceptor is
 * null.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.InterceptorsProvider
import com.zalrobex.weplansdk.SdkInterceptorBase
import okhttp3.Interceptor

/**
 * The SDK's own interceptors: the API token on every server call; no logger, user agent or
 * inspector interceptor.
 */
internal class SdkInterceptorsProvider(
    context: Context,
    clientCredentials: ClientCredentials,
    apiUrl: String
) : InterceptorsProvider {

    /**
     * Built the first time the Token type is asked for, then reused.
     */
    private val tokenInterceptor by lazy { SdkAuthInterceptor(context, clientCredentials, apiUrl) }

    override fun get(type: InterceptorsProvider.InterceptorType): SdkInterceptorBase<Interceptor> =
        when (type) {
            InterceptorsProvider.InterceptorType.Token -> tokenInterceptor
            else -> NoInterceptor
        }

    /**
     * This single object serves every non-token type, since it holds no state.
     */
    private object NoInterceptor : SdkInterceptorBase<Interceptor>() {
        override fun getInterceptor(): Interceptor? = null
    }
}
