/*
 * Creates a new zero-length ResponseBody of the type nested in ClientCredentialsInterceptor.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

internal object EmptyResponseBodyFactory : () -> ClientCredentialsInterceptor.EmptyResponseBody {
    override fun invoke(): ClientCredentialsInterceptor.EmptyResponseBody =
        ClientCredentialsInterceptor.EmptyResponseBody()

}
