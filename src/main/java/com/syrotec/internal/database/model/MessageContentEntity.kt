/*
 * A Room row for Message_Content with optional text and URLs; leaving contentId at 0 lets Room
 * autogenerate it.
 */
package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Message_Content")
data class MessageContentEntity(
    @PrimaryKey(autoGenerate = true) val contentId: Long = 0,
    val text: String? = null,
    val url: String? = null,
    val previewUrl: String? = null
)
