/*
 * Declares the Retrofit endpoints under the servizi/ paths of the configured base URL. Each one is
 * a suspend call that returns the raw Response<ResponseBody>, so callers check the status and
 * parse the body themselves. Headers are passed in as a map on every call, so the caller builds
 * them each time. POST and PUT bodies arrive as prebuilt RequestBody objects.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.OPTIONS
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

@Keep
interface InpsServiceNew {


    /**
     * Shares its path with getDettaglioPratiche, so the two requests differ only by the body and
     * headers passed in.
     */
    @POST("servizi/servicegateway/Default.aspx")
    suspend fun getListaPratiche(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Response<ResponseBody>


    @POST("servizi/servicegateway/Default.aspx")
    suspend fun getDettaglioPratiche(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Response<ResponseBody>

    @POST("servizi/AssegnoUnicoFigli/Consultazione/Dettaglio")
    suspend fun getDettaglioDomanda(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Response<ResponseBody>

    @POST("servizi/AssegnoUnicoFigli/Consultazione/GetListaPagamentiDomanda")
    suspend fun getPagamentiAU(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Response<ResponseBody>


    /**
     * An OPTIONS request to the same path that setServizio sends its PUT to.
     */
    @OPTIONS("servizi/areariservata/SR/SetServizio")
    suspend fun setServizioOptions(@HeaderMap headers: Map<String, String>): Response<ResponseBody>

    @PUT("servizi/areariservata/SR/SetServizio")
    suspend fun setServizio(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Response<ResponseBody>


    @GET("servizi/AssegnoUnicoFigli/Home/ConsultazioneIndex")
    suspend fun getDomandeAU(@HeaderMap headers: Map<String, String>): Response<ResponseBody>

    @GET("servizi/AssegnoUnicoFigli/Home/ConsultazioneIndexAltroGenitore")
    suspend fun getDomandeAUAltroGenitore(@HeaderMap headers: Map<String, String>): Response<ResponseBody>

    @GET("servizi/areariservata/bacheca")
    suspend fun getHome(@HeaderMap headers: Map<String, String>): Response<ResponseBody>

    @GET
    suspend fun getPagamentiMocked(@Url url: String): Response<ResponseBody>
}
