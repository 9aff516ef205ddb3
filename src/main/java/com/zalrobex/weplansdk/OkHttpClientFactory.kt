package com.zalrobex.weplansdk

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which host app sends the request.
 */
class OkHttpClientFactory(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("X-App-Package", context.packageName)
            .build()
        return chain.proceed(request)
    }
}
