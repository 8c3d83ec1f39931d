/*
 * Defines the Room table Reply, one row per reply to a message, tied by foreign keys to its
 * author, its topic, its parent message and a content row.
 */
package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Every delete rule is NO_ACTION, so removing a user, topic, message or content row that a reply
 * still references fails rather than cascading; note that chatId points at a topic's topicId.
 */
@Entity(
    tableName = "Reply",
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
            onDelete = ForeignKey.NO_ACTION
        ),
        ForeignKey(
            entity = MessageEntity::class,
            parentColumns = ["messageId"],
            childColumns = ["parentMessageId"],
            onDelete = ForeignKey.NO_ACTION
        ),
        ForeignKey(
            entity = MessageContentEntity::class,
            parentColumns = ["contentId"],
            childColumns = ["contentId"],
            onDelete = ForeignKey.NO_ACTION
        )
    ]
)
data class ReplyEntity(
    @PrimaryKey
    val replyId: Long = 0L,
    
    val parentMessageId: Long = 0L,
    
    val authorId: Long = 0L,
    
    val chatId: Long = 0L,
    
    val contentId: Long = 0L,
    
    val prevId: Long?,
    
    val type: String = "",
    
    val mimeType: String? = null,
    
    val version: Int = 1,
    
    val deleted: Boolean = false,
    
    val reported: Boolean = false,
    
    val createdAt: Long = 0L,
    
    val updatedAt: Long = 0L,
    
    val isEdit: Boolean? = false
)
