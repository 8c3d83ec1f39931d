package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The job-search backend: offers for a keyword and a place, and suggestions (cities and job
 * keywords, told apart by Suggestion.data.isCity) for what the user is typing.
 */
@Keep
interface JobsService {

    @POST("api/search")
    suspend fun searchWork(@Body body: SearchWorkBody): RootJob

    @GET("api/autocomplete")
    suspend fun autocomplete(@Query("query") query: String): Root
}
