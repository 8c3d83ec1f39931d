/*
 * Uploads a local image as a multipart part named "file" and turns the network response into a
 * Result holding the uploaded item's id and preview id. Failure is detected by calling toException
 * on the response rather than by checking its type.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.adapter.NetworkResponse
import com.syrotec.internal.api.response.UploadResponse
import com.syrotec.internal.api.rest.FilesApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.domain.model.UploadResult
import com.syrotec.internal.domain.repository.IFilesRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FilesRepository(
    private val api: FilesApi
) : IFilesRepository {

    override suspend fun uploadImage(file: File): Result<UploadResult, Throwable> {
        // The media type comes from the file extension, so photo.png is sent as image/png.
        val body = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("image/${file.extension}".toMediaType())
        )
        val response = api.uploadImage(body)
        val exception = response.toException()
        return if (exception != null) {
            Result.failure(exception)
        } else {
            // The cast relies on toException returning null only for a NetworkResponse.Success;
            // any other response reaching this branch would throw ClassCastException.
            val uploadResponse = (response as NetworkResponse.Success<UploadResponse>).body
            Result.success(UploadResult(uploadResponse.id, uploadResponse.previewId))
        }
    }

}
