/*
 * AuthRetrofitService and RetrofitService take their HTTP client from this provider.
 */
package com.syrotec.internal.api

import okhttp3.OkHttpClient

interface OkHttpProvider {
    val okHttpClient: OkHttpClient
}
