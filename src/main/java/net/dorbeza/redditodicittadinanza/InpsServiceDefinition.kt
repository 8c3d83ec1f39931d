/*
 * Koin definition that builds an InpsService from an OkHttp client with header logging, 60-second
 * connect, write and read timeouts, a lenient Gson converter and a base URL passed through
 * IdentityProviders.siteUrl.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.GsonBuilder
import net.dorbeza.redditodicittadinanza.richieste.InpsService
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.utils.isIndebug
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val InpsServiceDefinition: Scope.(ParametersHolder) -> InpsService
    get() = {
        val okHttpClientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level =
            if (isIndebug()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE


        val client = okHttpClientBuilder.addInterceptor(loggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)

            .build()

        val gson = GsonBuilder()
            .setLenient()
            .create()

        val inpsRetrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(IdentityProviders.siteUrl("https://serviziweb2.inps.it") + "/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        inpsRetrofit.create(InpsService::class.java)
    }
