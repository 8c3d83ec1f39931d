/*
 * Builds the OkHttp client for auth calls. Each request passes, in order, through body-level
 * logging, the SDK version header interceptor and the inherited base-URL interceptor. Connections
 * are pinned to the configured domain's certificate fingerprint. The client is built once during
 * construction and exposed as okHttpClient. Unlike SdkOkHttpProvider, it adds no auth header and
 * no authenticator.
 */
package com.syrotec.internal.data.okhttp

import android.content.Context
import com.syrotec.internal.api.OkHttpProvider
import com.syrotec.internal.api.SdkVersionHeaderInterceptor
import com.syrotec.internal.core.domainConfig
import com.syrotec.internal.core.logging.log
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Suppress("StaticFieldLeak")
internal class AuthOkHttpProvider(
    context: Context
) : UrlSelectionInterceptor(), OkHttpProvider {

    /**
     * Built in the initializer, so the context is used only here and is not kept as a property.
     */
    override val okHttpClient: OkHttpClient = buildClient(context)

    private fun buildClient(context: Context): OkHttpClient {
        val logging = HttpLoggingInterceptor { message ->
            logMessage(message)
        }
        // BODY level logs full request and response bodies, and no header is redacted on this
        // client.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val certificatePinner =
            CertificatePinner.Builder()
                .add(domainConfig.domain, domainConfig.certificateFingerprint)
                .build()

        return OkHttpClient
            .Builder()
            .certificatePinner(certificatePinner)
            .cache(Cache(File(context.cacheDir, "community_auth_http_cache"), 50L * 1024L * 1024L))
            .callTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(SdkVersionHeaderInterceptor())
            .addInterceptor(BaseUrlSelectionInterceptor())
            .build()
    }

    private companion object {
        private fun logMessage(message: String) {
            log("syrotec-api", message, false)
        }
    }
}
