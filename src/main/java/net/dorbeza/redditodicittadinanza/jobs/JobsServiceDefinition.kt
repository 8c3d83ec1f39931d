/*
 * Builds the Retrofit client for the job-search backend as a Koin definition. It is an OkHttp
 * client with 60-second connect and read timeouts and a Gson converter, pointed at jobsBaseUrl,
 * which is read again each time the definition runs.
 */
package net.dorbeza.redditodicittadinanza.jobs

import java.util.concurrent.TimeUnit
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base URL of the job-search backend; like every host, its setting rdc.host.jobs.example replaces it.
 */
val jobsBaseUrl: String
    get() = IdentityProviders.siteUrl("https://jobs.example") + "/"

/**
 * The getter returns a new lambda on each access. Koin calls it with its scope and parameters, and
 * this lambda does not use either.
 */
val JobsServiceDefinition: Scope.(ParametersHolder) -> JobsService
    get() = {
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        Retrofit.Builder()
            .client(client)
            .baseUrl(jobsBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(JobsService::class.java)
    }
