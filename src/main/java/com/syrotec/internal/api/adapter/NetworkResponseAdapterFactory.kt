package com.syrotec.internal.api.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets API methods return NetworkResponse<SUCCESS, ERROR>: the success body is converted by the
 * next converter, the error body (any non-2xx answer) by the converter for ERROR.
 */
internal class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // suspend functions reach the factory as Call<NetworkResponse<...>>
        if (Call::class.java != getRawType(returnType)) return null
        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<NetworkResponse<Foo, Bar>>"
        }

        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        check(responseType is ParameterizedType) {
            "NetworkResponse must be parameterized as NetworkResponse<Foo, Bar>"
        }

        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)
        val errorBodyConverter = retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        return NetworkResponseAdapter<Any, Any>(successBodyType, errorBodyConverter)
    }
}
