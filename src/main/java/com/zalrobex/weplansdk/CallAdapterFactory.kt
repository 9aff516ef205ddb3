package com.zalrobex.weplansdk

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands a service method's Call<T> back as it is, with T as the body type the converter reads.
 */
class CallAdapterFactory {

    fun create(): CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val bodyType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType(): Type = bodyType
                override fun adapt(call: Call<Any>): Call<Any> = call
            }
        }
    }
}
