/*
 * Koin definition for SFLService that uses the same cache and timeout settings as
 * InpsServiceNewDefinition, adds a lenient Gson converter and uses a fixed base URL.
 */
package net.dorbeza.redditodicittadinanza

import com.google.gson.GsonBuilder
import net.dorbeza.redditodicittadinanza.sfl.SFLService
import net.dorbeza.redditodicittadinanza.utils.context
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val SFLServiceDefinition: Scope.(ParametersHolder) -> SFLService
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


        val gson = GsonBuilder()
            .setLenient()
            .create()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl("https://siisl.lavoro.gov.it/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        retrofit.create(SFLService::class.java)
    }
