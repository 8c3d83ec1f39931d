/*
 * Retrofit CallAdapter that turns a Call<S> into a Call<NetworkResponse<S, E>> by wrapping it in
 * NetworkResponseCall along with the error-body converter.
 */
package com.syrotec.internal.api.adapter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

internal class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    /**
     * Reports S rather than NetworkResponse, so Retrofit picks a converter that decodes the raw
     * success body.
     */
    override fun responseType() = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> {
        return NetworkResponseCall(call, errorBodyConverter)
    }
}
