/*
 * Uploads one image as a multipart POST and returns an UploadResponse on success.
 */
package com.syrotec.internal.api.rest

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.response.ErrorResponse
import com.syrotec.internal.api.response.UploadResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FilesApi {
    @Multipart
    @POST("/v2/files/uploadImage")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): NetworkResponse<UploadResponse, ErrorResponse>
}
