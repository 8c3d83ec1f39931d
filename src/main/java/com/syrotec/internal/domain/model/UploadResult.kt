/*
 * Pairs an upload's id with an optional previewId that may be null.
 */
package com.syrotec.internal.domain.model

data class UploadResult(
    val id: Long,
    val previewId: Long?
)
