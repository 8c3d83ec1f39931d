/*
 * Room read model that pairs a Topic row with its author.
 */
package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room finds author by matching authorId to userId.
 */
data class TopicWithAuthor(
    @Embedded
    val topic: TopicEntity,

    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val author: UserEntity
)
