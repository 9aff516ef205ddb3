/*
 * Builds the Retrofit service that SdkAuthInterceptor uses for its migration call. It combines a
 * Gson converter, an OkHttp client from OkHttpClientFactory and the call adapter, all pointed at
 * the interceptor's apiUrl.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.weplansdk.CallAdapterFactory
import com.zalrobex.weplansdk.OkHttpClientFactory
import com.zalrobex.weplansdk.RetrofitBuilder
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiServiceFactory(private val context: Context,
                                private val sdkAuthInterceptor: SdkAuthInterceptor) : () -> SdkAuthInterceptor.MigrationApi {
    /**
     * Each invocation builds a new service, but SdkAuthInterceptor keeps the result in a lazy
     * field, so this runs once per interceptor.
     */
    override fun invoke(): SdkAuthInterceptor.MigrationApi {
        return RetrofitBuilder(GsonConverterFactory.create(GsonBuilder().create()))
                .add(OkHttpClientFactory(context))
                .add(CallAdapterFactory().create())
                .withApi(SdkAuthInterceptor.MigrationApi::class.java)
                .build(sdkAuthInterceptor.apiUrl)
    }
}
