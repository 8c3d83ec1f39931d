/*
 * Koin definition for SpidService: a plain OkHttp client with optional logging, wrapped in
 * Retrofit with a default Gson converter and a base URL passed through IdentityProviders.siteUrl.
 */
package net.dorbeza.redditodicittadinanza

import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.SpidService
import net.dorbeza.redditodicittadinanza.utils.isIndebug
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val SpidServiceDefinition: Scope.(ParametersHolder) -> SpidService
    get() = {
        val okHttpClientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level =
            if (isIndebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE


        val client = okHttpClientBuilder
            .addInterceptor(loggingInterceptor)
            .build()

        val spidRetrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(IdentityProviders.siteUrl("https://www.redditodicittadinanza.gov.it") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        spidRetrofit.create(SpidService::class.java)
    }
