/*
 * Creates a new empty ResponseBody that SdkAuthInterceptor attaches to its aborted responses.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

internal object EmptyLegacyResponseBodyFactory : () -> SdkAuthInterceptor.EmptyLegacyResponseBody {
    override fun invoke(): SdkAuthInterceptor.EmptyLegacyResponseBody =
        SdkAuthInterceptor.EmptyLegacyResponseBody()
}
