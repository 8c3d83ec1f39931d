/*
 * Loads a reply together with the user whose userId equals the reply's authorId.
 */
package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class ReplyWithAuthor(
    @Embedded val reply : ReplyEntity,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val author : UserEntity
)
