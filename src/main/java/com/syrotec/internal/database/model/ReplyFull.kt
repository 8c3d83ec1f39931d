/*
 * Loads a reply with both its content row, matched on contentId, and its author, the user whose
 * userId equals the reply's authorId.
 */
package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class ReplyFull(
    @Embedded val reply : ReplyEntity,

    @Relation(
        parentColumn = "contentId",
        entityColumn = "contentId"
    )
    val content : MessageContentEntity,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val author : UserEntity
)
