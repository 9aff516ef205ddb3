/*
 * Interceptors and call adapter factories pile up on one builder. withApi then picks a service
 * interface, and build turns both lists into a client and a Retrofit service.
 */
package com.zalrobex.weplansdk

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Collects interceptors (in the order given; null ones are skipped) and call adapter factories,
 * then builds a Retrofit service against a base url.
 */
class RetrofitBuilder(private val converterFactory: Converter.Factory) {

    private val interceptors = mutableListOf<Interceptor>()
    private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()

    fun add(interceptor: Interceptor?): RetrofitBuilder = apply {
        interceptor?.let { interceptors.add(it) }
    }

    fun add(factory: CallAdapter.Factory): RetrofitBuilder = apply {
        callAdapterFactories.add(factory)
    }

    fun <T> withApi(api: Class<T>): ServiceBuilder<T> = ServiceBuilder(api)

    /**
     * This is an inner class, so build reads the builder's lists when it runs: anything added
     * after withApi but before build is still included.
     */
    inner class ServiceBuilder<T>(private val api: Class<T>) {
        fun build(baseUrl: String): T {
            // Each build makes a new OkHttpClient, so services built from one builder share no
            // connection pool.
            val client = OkHttpClient.Builder().apply {
                interceptors.forEach { addInterceptor(it) }
            }.build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .apply { callAdapterFactories.forEach { addCallAdapterFactory(it) } }
                .build()
                .create(api)
        }
    }
}
