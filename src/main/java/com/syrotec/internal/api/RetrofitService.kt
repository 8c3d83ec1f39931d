/*
 * Builds one Retrofit instance over the shared OkHttp client and base URL, then creates a typed
 * proxy for each REST interface from it. All proxies share the NetworkResponse call adapter and a
 * strict Moshi converter, unlike the lenient converter in AuthRetrofitService.
 */
package com.syrotec.internal.api

import com.syrotec.internal.api.adapter.NetworkResponseAdapterFactory
import com.syrotec.internal.api.rest.AnalyticsApi
import com.syrotec.internal.api.rest.FilesApi
import com.syrotec.internal.api.rest.MessagesApi
import com.syrotec.internal.api.rest.PoliciesApi
import com.syrotec.internal.api.rest.ProfileApi
import com.syrotec.internal.api.rest.RepliesApi
import com.syrotec.internal.api.rest.SearchApi
import com.syrotec.internal.api.rest.TopicsApi
import com.syrotec.internal.api.rest.UsersApi
import com.syrotec.internal.core.domainConfig
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RetrofitService(
    okHttpProvider: OkHttpProvider
) {

    /**
     * These fields have no initializers, so each must be assigned exactly once in init; a new API
     * field without an assignment there will not compile.
     */
    val topicsApi: TopicsApi
    val messagesApi: MessagesApi
    val profileApi: ProfileApi
    val repliesApi: RepliesApi
    val usersApi: UsersApi
    val filesApi: FilesApi
    val analyticsApi: AnalyticsApi
    val searchApi: SearchApi
    val policiesApi: PoliciesApi

    init {
        // Kept local rather than stored: only the proxies created from it outlive the constructor.
        val retrofit = Retrofit.Builder()
            .baseUrl(domainConfig.baseApiUrl)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(
                MoshiConverterFactory.create()
            )
            .client(okHttpProvider.okHttpClient)
            .build()

        // Each create() call returns a proxy whose requests use this instance's base URL, client,
        // adapter and converter.
        topicsApi = retrofit.create(TopicsApi::class.java)
        messagesApi = retrofit.create(MessagesApi::class.java)
        profileApi = retrofit.create(ProfileApi::class.java)
        repliesApi = retrofit.create(RepliesApi::class.java)
        usersApi = retrofit.create(UsersApi::class.java)
        filesApi = retrofit.create(FilesApi::class.java)
        analyticsApi = retrofit.create(AnalyticsApi::class.java)
        searchApi = retrofit.create(SearchApi::class.java)
        policiesApi = retrofit.create(PoliciesApi::class.java)
    }
}
