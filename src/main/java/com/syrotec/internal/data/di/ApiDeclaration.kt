/*
 * Registers one RetrofitService in the service locator, built on an SdkOkHttpProvider, plus nine
 * REST API entries, each taken from the matching property of that RetrofitService. The
 * RetrofitService definition pulls KeyValueDao, TokenRefresher and Context from the locator, so
 * all three must be declared there before RetrofitService is resolved. Each API definition gets
 * RetrofitService from the locator instead of building its own, so all nine APIs come from
 * whatever RetrofitService the locator returns. All ten entries use a null first argument and
 * Kind.SINGLE, keyed by a TypeQualifier of their class.
 */
package com.syrotec.internal.data.di

import android.content.Context
import com.syrotec.internal.api.RetrofitService
import com.syrotec.internal.api.TokenRefresher
import com.syrotec.internal.api.rest.AnalyticsApi
import com.syrotec.internal.api.rest.FilesApi
import com.syrotec.internal.api.rest.MessagesApi
import com.syrotec.internal.api.rest.PoliciesApi
import com.syrotec.internal.api.rest.ProfileApi
import com.syrotec.internal.api.rest.RepliesApi
import com.syrotec.internal.api.rest.SearchApi
import com.syrotec.internal.api.rest.TopicsApi
import com.syrotec.internal.api.rest.UsersApi
import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.dsl.get
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.okhttp.SdkOkHttpProvider
import com.syrotec.internal.database.dao.KeyValueDao

internal object ApiDeclaration {
    operator fun invoke(serviceLocator: ServiceLocator) {

        // RetrofitService takes only the OkHttp provider, so the key-value store, token refresher
        // and context reach the network client through that provider alone.
        serviceLocator.declare(null, TypeQualifier(RetrofitService::class), Kind.SINGLE) {
            // Each get() call takes its type from the declared variable type, so removing these
            // type annotations would leave get() with nothing to infer from.
            val localDb: KeyValueDao = serviceLocator.get()
            val tokenRefresher: TokenRefresher = serviceLocator.get()
            val context: Context = serviceLocator.get()
            val okHttpProvider = SdkOkHttpProvider(
                keyValueDao = localDb,
                tokenRefresher = tokenRefresher,
                context = context
            )
            RetrofitService(
                okHttpProvider = okHttpProvider,
            )
        }

        // The key is TopicsApi, but the stored object is whatever the topicsApi property of the
        // resolved RetrofitService returns; the eight blocks below follow the same pattern with
        // their own property.
        serviceLocator.declare(null, TypeQualifier(TopicsApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.topicsApi
        }

        serviceLocator.declare(null, TypeQualifier(MessagesApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.messagesApi
        }

        serviceLocator.declare(null, TypeQualifier(ProfileApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.profileApi
        }

        serviceLocator.declare(null, TypeQualifier(RepliesApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.repliesApi
        }

        serviceLocator.declare(null, TypeQualifier(UsersApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.usersApi
        }

        serviceLocator.declare(null, TypeQualifier(FilesApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.filesApi
        }

        serviceLocator.declare(null, TypeQualifier(AnalyticsApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.analyticsApi
        }

        serviceLocator.declare(null, TypeQualifier(SearchApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.searchApi
        }

        serviceLocator.declare(null, TypeQualifier(PoliciesApi::class), Kind.SINGLE) {
            val retrofitService: RetrofitService = serviceLocator.get()
            retrofitService.policiesApi
        }

    }
}
