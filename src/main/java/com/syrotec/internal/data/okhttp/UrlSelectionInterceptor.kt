/*
 * Base class for both providers that switches the request host after a 403 response. If the 403
 * body parses as OldUrlResponse with error code 27, the body's url becomes the stored base URL and
 * isPaidVersion is set from it. The request is then retried once on that host. Later requests
 * through the same instance have their host rewritten to the stored one before sending. baseUrl is
 * an instance field, so each provider keeps its own switched host.
 */
package com.syrotec.internal.data.okhttp

import com.syrotec.internal.api.response.OldUrlResponse
import com.syrotec.internal.core.isPaidVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal open class UrlSelectionInterceptor {
    /**
     * Stays null until a code-27 response arrives, and then holds the url with a trailing slash.
     * Only its host is ever used.
     */
    private var baseUrl: String? = null

    private fun switchHost(
        request: Request,
        response: Response
    ): Request {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<OldUrlResponse> = moshi.adapter(OldUrlResponse::class.java)
        // Reads the body to parse it, so the response body cannot be read again. A body that Moshi
        // cannot parse makes fromJson throw out of the interceptor.
        val errorResponse = response.body?.source()?.let { jsonAdapter.fromJson(it) }
        return errorResponse?.error?.let { oldUrlResponse ->
            if (oldUrlResponse.code == 27) {
                with("${oldUrlResponse.url}/") {
                    isPaidVersion = oldUrlResponse.isPaid
                    this@UrlSelectionInterceptor.baseUrl = this
                    val url = request.url.newBuilder().host(toHttpUrl().host).build()
                    // The old response is closed before chain.proceed runs again with the returned
                    // request.
                    response.close()
                    request
                        .newBuilder()
                        .url(url)
                        .build()
                        .also {
                            response.close()
                            return it.newBuilder().build()
                        }
                }
            } else {
                // Any other error code gives back the original request, so the caller sends it a
                // second time unchanged.
                response.close()
                request
            }
        } ?: request.also { response.close() }
    }

    protected inner class BaseUrlSelectionInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Once a base URL is stored, every request has its host replaced before the first
            // send.
            return baseUrl
                ?.let {
                    chain
                        .request()
                        .let { request ->
                            request.newBuilder().url(request.url.newBuilder().host(it.toHttpUrl().host).build()).build()
                        }.let { request ->
                            val response = chain.proceed(request)
                            when (response.code) {
                                200 -> response
                                // The switched request is sent once, and its response is returned
                                // as is, even if it is another 403.
                                403 -> chain.proceed(request = switchHost(request = request, response = response))
                                else -> response
                            }
                        }
                }
                ?: chain.run {
                    // Before any switch, requests go to their own host, and only a 403 triggers
                    // switchHost.
                    chain.proceed(request()).let {
                        when (it.code) {
                            403 -> chain.proceed(request = switchHost(request = request(), response = it))
                            else -> it
                        }
                    }
                }
        }
    }
}
