/*
 * Room entity for the Topic table, where each row is keyed by a caller-supplied topicId and linked
 * to its author in User through authorId.
 */
package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Room turns this into a foreign key, so authorId must match an existing User.userId, and
 * NO_ACTION stops a referenced user from being deleted.
 */
@Entity(
    tableName = "Topic",
    foreignKeys = [ForeignKey(
        entity = UserEntity::class,
        parentColumns = ["userId"],
        childColumns = ["authorId"],
        onDelete = ForeignKey.NO_ACTION
    )]

)
/**
 * pinned is a nullable Boolean, so its column may hold null.
 */
data class TopicEntity(
    @PrimaryKey(autoGenerate = false)
    val topicId: Long = 0L,
    val title: String = "",
    val imageUrl: String? = null,
    val authorId: Long = 0L,
    val deleted: Boolean = false,
    val subscribed: Boolean = false,
    val muted: Boolean = false,
    val reported: Boolean = false,
    val contentUpdatedAt: Long = 0L,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val messagesCount: Int = 0,
    val pinned: Boolean? = false
)
