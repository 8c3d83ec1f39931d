/*
 * Retrofit interface whose single suspend call fetches any absolute URL with caller-supplied
 * headers and returns the raw response.
 */
package net.dorbeza.redditodicittadinanza.newwizard

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface RSSService {
    @GET
    suspend fun test(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>
}
