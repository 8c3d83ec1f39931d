/*
 * Builds a Retrofit client for AuthApi on the shared base URL and OkHttp client, kept apart from
 * the Retrofit instance in RetrofitService.
 */
package com.syrotec.internal.api

import com.syrotec.internal.api.adapter.NetworkResponseAdapterFactory
import com.syrotec.internal.api.rest.AuthApi
import com.syrotec.internal.core.domainConfig
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class AuthRetrofitService(
    okHttpProvider: OkHttpProvider
) {

    /**
     * Moshi is made lenient here, so slightly malformed JSON from the auth endpoints still parses,
     * while RetrofitService keeps the strict default.
     */
    val authApi: AuthApi = Retrofit.Builder()
        .baseUrl(domainConfig.baseApiUrl)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .addConverterFactory(
            MoshiConverterFactory.create().asLenient()
        )
        .client(okHttpProvider.okHttpClient)
        .build()
        .create(AuthApi::class.java)
}
