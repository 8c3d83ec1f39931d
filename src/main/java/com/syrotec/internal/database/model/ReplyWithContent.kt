/*
 * Loads a reply with the content row sharing its contentId, exposed as replyContent.
 */
package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class ReplyWithContent(
    @Embedded val reply: ReplyEntity,
    
    @Relation(
        parentColumn = "contentId",
        entityColumn = "contentId"
    )
    val replyContent: MessageContentEntity
)
