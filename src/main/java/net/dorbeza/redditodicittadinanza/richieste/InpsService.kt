/*
 * Declares the Retrofit suspend calls the app makes to the AS0207 and
 * CassettoPrevidenzialeCittadinoWeb pages. Most calls take their headers as a map from the caller,
 * so cookies or session values are set per call. Calls returning ResponseBody hand back the raw
 * page for the caller to parse, while the SFL calls are converted into typed models; the Mocked
 * and Test variants take a full URL instead of a path.
 */
package net.dorbeza.redditodicittadinanza.richieste

import androidx.annotation.Keep
import net.dorbeza.redditodicittadinanza.model.SFLHomeRsponse
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

@Keep
interface InpsService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/AS0207/MisureInclusioneAttiva/jsp/pageSirio9000002.jsp?menu=s&id=&agg=noagg")
    suspend fun getDomandeSFLFORCOOCKIE(@HeaderMap headers: Map<String, String>): Response<ResponseBody>
    @POST("AS0207/MisureInclusioneAttiva/main?action=9000002&agg=noagg&menu=s")
    suspend fun getDomandeSFL(@HeaderMap headers: Map<String, String>): Response<SFLHomeRsponse>

    @GET("AS0207/MisureInclusioneAttiva/main")
     suspend fun getDomandeSFLJSESSION(@HeaderMap headers: Map<String, String>, @Query("m") mode: String): Response<ResponseBody>

    @Headers("Content-Type: application/json")
    @GET
    suspend fun getDomandeSFLMocked(@Url url: String): Response<SFLHomeRsponse>

    /**
     * The id query is appended after the action already in the path.
     */
    @POST("AS0207/MisureInclusioneAttiva/main?action=9000202")
    suspend fun getMesiSFL(@Query("id") idDomanda: String, @HeaderMap headers: Map<String, String>): Response<SFLMensilitaResponse>

    @Headers("Content-Type: application/json")
    @GET
    suspend fun getMesiMocked(@Url url: String): Response<SFLMensilitaResponse>

    /**
     * The caller supplies the whole URL, which replaces the base URL for this call.
     */
    @POST
    suspend fun getImportoRDC(@HeaderMap headers: Map<String, String>, @Url url: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("AS0207/RedditoCittadinanza/main?action=9000002&agg=noagg")
    suspend fun getDomandeRDC2(@HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Response<ResponseBody>
    /**
     * Same endpoint as getDomandeRDC2, but the body is a String passed to the converter instead of
     * form fields.
     */
    @POST("AS0207/RedditoCittadinanza/main?action=9000002&agg=noagg")
    suspend fun getDomandeRDC(@HeaderMap headers: Map<String, String>, @Body body: String): Response<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun getDomandeRDCTest(@Url url: String): Response<ResponseBody>

    @POST("AS0207/RedditoCittadinanza/main?action=9000202&edit=S")
    suspend fun getRichiesteRDC(@HeaderMap headers: Map<String, String>, @Query("id") idDomanda: String): Response<ResponseBody>

    @GET("CassettoPrevidenzialeCittadinoWeb/index.jsp?S=S")
    suspend fun getHomeCPC(@HeaderMap headers: Map<String, String>): Response<ResponseBody>

    @GET
    suspend fun getPagamentoCPC(@HeaderMap headers: Map<String, String>, @Url url: String): Response<ResponseBody>

    @GET("CassettoPrevidenzialeCittadinoWeb/menuController.do")
    suspend fun getListaPagamentiCPC(@HeaderMap headers: Map<String, String>, @Query("id") idPaga: String): Response<ResponseBody>
}
