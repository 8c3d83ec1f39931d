/*
 * Declares uploading an image file, returning an upload result or the failure as a Throwable.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.UploadResult
import java.io.File

interface IFilesRepository {
    suspend fun uploadImage(file: File): Result<UploadResult, Throwable>
}
