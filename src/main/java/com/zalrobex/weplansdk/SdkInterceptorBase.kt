package com.zalrobex.weplansdk

/**
 * An SDK interceptor slot: getInterceptor gives the interceptor to install, or null for none.
 */
abstract class SdkInterceptorBase<T> {

    abstract fun getInterceptor(): T?

    /**
     * Extra headers the interceptor sets on each request.
     */
    open fun getHeaders(): List<Pair<String, String>> = emptyList()
}
