/*
 * Pairs a message row with the content row whose contentId equals the message's own contentId, as
 * loaded by Room.
 */
package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class MessageWithContent(
    @Embedded val message: MessageEntity,
    
    @Relation(
        parentColumn = "contentId",
        entityColumn = "contentId"
    )
    val messageContent: MessageContentEntity
)
