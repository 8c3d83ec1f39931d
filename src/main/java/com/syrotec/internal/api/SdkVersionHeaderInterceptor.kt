/*
 * Adds the SDK version and the client app id as headers to every outgoing OkHttp request before
 * passing it on down the chain.
 */
package com.syrotec.internal.api

import com.syrotec.internal.core.clientAppId
import okhttp3.Interceptor
import okhttp3.Response

internal class SdkVersionHeaderInterceptor : Interceptor {

    private val sdkVersionLazy: Lazy<String> = lazy { "1.2.9" }
    private val sdkVersion: String get() = sdkVersionLazy.value

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under the same name instead of adding a second
        // one.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("sdkVersion", sdkVersion)
                .header("appId", clientAppId)
                .build()
        )
    }

    companion object
}
