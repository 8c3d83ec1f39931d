package net.dorbeza.redditodicittadinanza.newwizard

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The feeds are requested by their full address, so the base URL only completes the builder. No
 * converter: the feed comes back as a ResponseBody.
 */
val RSSServiceDefinition: Scope.(ParametersHolder) -> RSSService
    get() = {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        Retrofit.Builder()
            .client(client)
            .baseUrl("https://bonusepagamenti.it/")
            .build()
            .create(RSSService::class.java)
    }
