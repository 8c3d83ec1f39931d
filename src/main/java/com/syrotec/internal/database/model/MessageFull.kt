package com.syrotec.internal.database.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * 메시지 기본 정보 조회용 데이터 클래스
 * - MessageEntity, MessageContentEntity, UserEntity를 조인하여 조회
 */
data class MessageFull(
    @Embedded val message: MessageEntity,
    
    @Relation(
        parentColumn = "contentId",
        entityColumn = "contentId"
    )
    val content: MessageContentEntity,
    
    @Relation(
        parentColumn = "authorId",
        entityColumn = "userId"
    )
    val author: UserEntity
)
