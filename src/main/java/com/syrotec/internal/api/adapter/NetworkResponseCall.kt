package com.syrotec.internal.api.adapter

import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ApiException
import com.syrotec.internal.data.exception.NotEnoughDataException
import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Wraps a Retrofit call so that it always delivers a NetworkResponse:
 * 2xx -> Success(body), non-2xx with a readable error body -> ApiError(httpStatus, errorBody),
 * IOException -> NetworkError (UnknownError with the refresher's error it wraps), anything else ->
 * UnknownError.
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(response.toNetworkResponse()))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(throwable.toNetworkResponse()))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> {
        val networkResponse = try {
            delegate.execute().toNetworkResponse()
        } catch (throwable: Throwable) {
            throwable.toNetworkResponse()
        }
        return Response.success(networkResponse)
    }

    private fun Response<S>.toNetworkResponse(): NetworkResponse<S, E> {
        if (isSuccessful) {
            val body = body()
            return when {
                body != null -> NetworkResponse.Success(body)
                // 204/205 answers carry no body; only Unit results accept that
                else -> @Suppress("UNCHECKED_CAST") (NetworkResponse.Success(Unit) as NetworkResponse<S, E>)
            }
        }
        val errorBody = errorBody()?.let { body ->
            try {
                if (body.contentLength() == 0L) null else errorConverter.convert(body)
            } catch (exception: Exception) {
                null
            }
        }
        return if (errorBody != null) {
            NetworkResponse.ApiError(code(), errorBody)
        } else {
            NetworkResponse.UnknownError(ApiException(code()))
        }
    }

    private fun Throwable.toNetworkResponse(): NetworkResponse<S, E> = when (this) {
        // The token authenticator can only throw IOException: a session the refresher gave up on
        // (its ApiErrorException or NotEnoughDataException) is handed on as that error
        is IOException -> cause.let { if (it is ApiErrorException || it is NotEnoughDataException) NetworkResponse.UnknownError(it) else NetworkResponse.NetworkError(this) }
        else -> NetworkResponse.UnknownError(this)
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
