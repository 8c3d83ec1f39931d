/*
 * Retrofit interface for the remote API. Every call is a suspend function that takes the request
 * headers as a map and returns the raw Response, so callers must check the status and a possibly
 * null body themselves.
 */
package net.dorbeza.redditodicittadinanza.sfl

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

@Keep
interface SFLService {

    @GET ("api2/v1/core/user")
    suspend fun getUser(@HeaderMap headers: Map<String, String>): Response<User>

    @GET ("api2/v1/Card/cv")
    suspend fun getCV(@HeaderMap headers: Map<String, String>) : Response<CV>

    /**
     * The trailing 0 is a fixed path segment, and no path parameter is exposed.
     */
    @GET ("api2/v1/Card/pds/0")
    suspend fun  getPds(@HeaderMap headers: Map<String, String>) : Response<PDS>

    @GET ("api2/v1/Card/pad/0")
    suspend fun getPad(@HeaderMap headers: Map<String, String>) : Response<PAD>

    @GET ("api2/v1/Domanda/richiedente")
    suspend fun getDomanda(@HeaderMap headers: Map<String, String>) : Response<List<Domanda>>
    @GET ("api2/v1/OffertaFormativa")
    /**
     * Fetches one page of courses. The order defaults to false and Stato to 1, and both are sent
     * unless the caller overrides them.
     */
    suspend fun getCorsi(
        @HeaderMap headers: Map<String, String>,
        @Query("PageNumber") pageNumber:Int,
        @Query("PageSize") pageSize:Int,
        @Query("OrdinamentoCrescente") order:Boolean=false,
        @Query("Stato") stato:Int=1) : Response<CourseModel>
}
