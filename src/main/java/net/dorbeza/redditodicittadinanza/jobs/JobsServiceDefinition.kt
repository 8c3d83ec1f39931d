package net.dorbeza.redditodicittadinanza.jobs

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base URL of the job-search backend; the system property "rdc.jobs.baseUrl" replaces it.
 */
val jobsBaseUrl: String
    get() = System.getProperty("rdc.jobs.baseUrl") ?: "https://jobs.example/"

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
