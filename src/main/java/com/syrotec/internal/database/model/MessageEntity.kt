/*
 * A Room row for the Message table. Foreign keys tie each message to its author, topic and content
 * rows, and the row also carries state flags, counters and timestamps.
 */
package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * With NO_ACTION, deleting a user, topic or content row that a message still references fails the
 * constraint instead of cascading.
 */
@Entity(
    tableName = "Message",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["userId"],
            childColumns = ["authorId"],
            onDelete = ForeignKey.NO_ACTION
        ),
        ForeignKey(
            entity = TopicEntity::class,
            parentColumns = ["topicId"],
            childColumns = ["chatId"],
            onDelete = ForeignKey.NO_ACTION,
        ),
        ForeignKey(
            entity = MessageContentEntity::class,
            parentColumns = ["contentId"],
            childColumns = ["contentId"],
            onDelete = ForeignKey.NO_ACTION
        )
    ],
)
/**
 * prevId has no default, so it is the only argument the constructor requires. Leaving messageId at
 * 0 lets Room autogenerate the key.
 */
data class MessageEntity(
    @PrimaryKey(autoGenerate = true) val messageId: Long = 0,
    val authorId: Long = 0,
    val chatId: Long = 0,
    val contentId: Long = 0,
    val prevId: Long?,
    val type: String = "",
    val mimetype: String? = null,
    val version: Int = 1,
    val deleted: Boolean = false,
    val reported: Boolean = false,
    val liked: Boolean = false,
    val isEdit: Boolean? = false,
    val repliesCount: Int = 0,
    val likesCount: Int = 0,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
