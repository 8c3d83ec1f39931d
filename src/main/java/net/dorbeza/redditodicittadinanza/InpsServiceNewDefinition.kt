/*
 * Koin definition for InpsServiceNew that wraps an OkHttp client in Retrofit without a converter
 * factory; the client has a 10 MiB disk cache in the app's cache directory and long timeouts.
 */
package net.dorbeza.redditodicittadinanza

import net.dorbeza.redditodicittadinanza.richieste.InpsServiceNew
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.utils.context
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

val InpsServiceNewDefinition: Scope.(ParametersHolder) -> InpsServiceNew
    get() = {
        val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB

        val okHttpClientBuilder = OkHttpClient.Builder()
            .cache(Cache(context.cacheDir, cacheSize))


        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = okHttpClientBuilder
            .addInterceptor(loggingInterceptor)
            .connectTimeout(3 * 60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(3 * 60,TimeUnit.SECONDS)
            .build()


        val inpsRetrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(IdentityProviders.siteUrl("https://servizi2.inps.it") + "/")
            .build()

        inpsRetrofit.create(InpsServiceNew::class.java)
    }
