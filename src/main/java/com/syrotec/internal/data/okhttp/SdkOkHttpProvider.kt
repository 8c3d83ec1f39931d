/*
 * Builds the main SDK OkHttp client. AuthHeaderInterceptor adds the stored access token and client
 * app id, then the SDK version header and base-URL selection apply. OkHttp sends responses it
 * treats as auth challenges to TokenExpiredAuthenticator, which asks the shared TokenRefresher for
 * a new token and retries the request with it. Both inner classes read keyValueDao or
 * tokenRefresher from the enclosing provider, so they only work inside it. Logged output masks the
 * authtoken header and collapses multipart bodies.
 */
package com.syrotec.internal.data.okhttp

import android.content.Context
import com.syrotec.internal.api.OkHttpProvider
import com.syrotec.internal.api.SdkVersionHeaderInterceptor
import com.syrotec.internal.api.TokenRefresher
import com.syrotec.internal.core.clientAppId
import com.syrotec.internal.core.domainConfig
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.database.dao.KeyValueDao
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor

internal class SdkOkHttpProvider(
    private val keyValueDao: KeyValueDao,
    private val tokenRefresher: TokenRefresher,
    context: Context
) : UrlSelectionInterceptor(), OkHttpProvider {

    override val okHttpClient: OkHttpClient = buildClient(context)

    private fun buildClient(context: Context): OkHttpClient {
        val logging = HttpLoggingInterceptor { message ->
            logMessage(message)
        }
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Masks the value of any authtoken header in logged header lines.
        logging.redactHeader("authtoken")
        val certificatePinner =
            CertificatePinner.Builder()
                .add(domainConfig.domain, domainConfig.certificateFingerprint)
                .build()

        return OkHttpClient
            .Builder()
            .certificatePinner(certificatePinner)
            .cache(Cache(File(context.cacheDir, "community_http_cache"), 50L * 1024L * 1024L))
            .callTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(SdkVersionHeaderInterceptor())
            .addInterceptor(BaseUrlSelectionInterceptor())
            .authenticator(TokenExpiredAuthenticator())
            .build()
    }

    private fun logMessage(message: String) {
        when {
            // Example: a multipart upload body containing both "Content-Disposition: form-data"
            // and a "Content-Type" part header is logged only as the placeholder.
            message.contains(other = "content-disposition: form-data", ignoreCase = true) && message.contains("content-type", ignoreCase = true) -> log("syrotec-api", "<<<Binary Data>>>", false)
            else -> log("syrotec-api", message, false)
        }
    }

    private inner class AuthHeaderInterceptor : Interceptor {
        /**
         * With no stored token, the request goes on unchanged and gets no appId header either.
         */
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
            keyValueDao.getAccessToken()?.let { token ->
                chain.request().newBuilder().header("authtoken", token).header("appId", clientAppId).build()
            } ?: chain.request()
        )
    }

    private inner class TokenExpiredAuthenticator : Authenticator {
        override fun authenticate(
            route: Route?,
            response: Response
        ): Request? {
            log("syrotec-api", "Oops. Looks like token is expired: $response")
            // authenticate is synchronous, so the suspend refresh blocks the OkHttp thread that
            // received the challenge until it finishes.
            return runBlocking {
                val token =
                    try {
                        // Sends the token the failed request used, which lets the refresher spot
                        // that another caller already replaced it.
                        tokenRefresher.refreshToken(oldToken = response.request.header("authtoken"))
                    } catch (e: Exception) {
                        log("syrotec-api", "Token refresh failed with exception: $e")
                        // Wrapped as IOException so the failure reaches the caller through
                        // OkHttp's normal call-failure path.
                        throw IOException(e)
                    }
                log("syrotec-api", "Updated token received: ${!token.isNullOrBlank()}")
                if (token.isNullOrBlank()) {
                    // Returning null tells OkHttp to stop retrying and hand back the challenge
                    // response.
                    null
                } else {
                    // Only authtoken is replaced, and the appId header from the original request
                    // is kept.
                    response.request.newBuilder().header("authtoken", token).build()
                }
            }
        }
    }

    companion object
}
