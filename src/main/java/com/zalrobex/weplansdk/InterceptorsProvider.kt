/*
 * Hands out the SDK interceptor slot for one of four interceptor kinds.
 */
package com.zalrobex.weplansdk

import okhttp3.Interceptor

interface InterceptorsProvider {

    fun get(type: InterceptorType): SdkInterceptorBase<Interceptor>

    enum class InterceptorType {
        Logger, Token, UserAgent, Chucker
    }
}
