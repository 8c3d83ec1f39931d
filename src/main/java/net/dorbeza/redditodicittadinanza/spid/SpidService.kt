/*
 * Declares Retrofit suspend endpoints: three relative paths return ResponseCard and take
 * caller-supplied headers, and one address search uses an absolute URL. Each call returns a
 * retrofit2 Response, leaving status checks to the caller.
 */
package net.dorbeza.redditodicittadinanza.spid

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ResulGeoLocationGeoKeo

@Keep
interface SpidService {

    @GET("api/v1/info")
    suspend fun getInfoUser(@HeaderMap headers: Map<String, String>): Response<ResponseCard>

    @GET("api/v1/cards?ultimoMovimento=true")
    suspend fun getRDCCardsInfo(@HeaderMap headers: Map<String, String>): Response<ResponseCard>

    /**
     * Retrofit appends page after the fixed query string, so the empty segno, dataDa and dataA are
     * always sent.
     */
    @GET("api/v1/movimenti/{cardAlias}?segno=&dataDa=&dataA=&pageSize=40")
    suspend fun getListaMovimenti(
        @Path("cardAlias") cardAlias: String,
        @Query("page") page: String,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseCard>

    @GET("https://geokeo.com/geocode/v1/search.php?api=YOUR_GEOKEO_API_KEY")
    suspend fun searchForAddress(@Query("q") q: String): Response<ResulGeoLocationGeoKeo>

}
