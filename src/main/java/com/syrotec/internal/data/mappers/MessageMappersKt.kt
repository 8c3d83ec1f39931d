/*
 * Maps message data between server responses, the database entities and domain Message values.
 * Both live and deleted message responses become a MessageWithContent that pairs the message row
 * with its content row. Going the other way, mapToMessage reads the stored type through
 * ContentType.find and picks a builder. Every builder shares toCommonMessageData, so fields common
 * to all messages, including the incoming flag, are derived in one place.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.DeletedMessageResponse
import com.syrotec.internal.api.response.MessageResponse
import com.syrotec.internal.database.model.MessageContentEntity
import com.syrotec.internal.database.model.MessageEntity
import com.syrotec.internal.database.model.MessageFull
import com.syrotec.internal.database.model.MessageWithContent
import com.syrotec.internal.domain.model.ContentType
import com.syrotec.internal.domain.model.Message

internal fun MessageResponse.mapToMessageEntity(): MessageWithContent {
    return MessageWithContent(
        MessageEntity(
            messageId = id,
            authorId = authorId,
            chatId = chatId,
            0L,
            prevId = prevId,
            type = type,
            mimetype = mimetype,
            version = version,
            deleted = deleted,
            reported = reported,
            liked = liked,
            isEdit = isEdit,
            repliesCount = repliesCount,
            likesCount = likesCount,
            createdAt = createdAt,
            updatedAt = updatedAt
        ),
        MessageContentEntity(
            0L,
            text = content.text,
            url = content.url,
            previewUrl = content.previewUrl
        )
    )
}

/**
 * Same as the live-message mapping, except that isEdit is fixed to false instead of being taken
 * from the response.
 */
internal fun DeletedMessageResponse.mapToMessageEntity(): MessageWithContent {
    return MessageWithContent(
        MessageEntity(
            messageId = id,
            authorId = authorId,
            chatId = chatId,
            0L,
            prevId = prevId,
            type = type,
            mimetype = mimetype,
            version = version,
            deleted = deleted,
            reported = reported,
            liked = liked,
            isEdit = false,
            repliesCount = repliesCount,
            likesCount = likesCount,
            createdAt = createdAt,
            updatedAt = updatedAt
        ),
        MessageContentEntity(
            0L,
            text = content.text,
            url = content.url,
            previewUrl = content.previewUrl
        )
    )
}

/**
 * Incoming is true only when a profile id is known and differs from the author. With profileId 5,
 * an author of 7 gives true and an author of 5 gives false; a null profileId always gives false.
 */
private fun toCommonMessageData(messageFull: MessageFull, profileId: Long?): Message.CommonMessageData {
    return Message.CommonMessageData(
        id = messageFull.message.messageId,
        authorId = messageFull.message.authorId,
        chatId = messageFull.message.chatId,
        prevId = messageFull.message.prevId,
        version = messageFull.message.version,
        deleted = messageFull.message.deleted,
        reported = messageFull.message.reported,
        liked = messageFull.message.liked,
        isEdit = messageFull.message.isEdit,
        repliesCount = messageFull.message.repliesCount,
        likesCount = messageFull.message.likesCount,
        createdAt = messageFull.message.createdAt,
        updatedAt = messageFull.message.updatedAt,
        author = messageFull.author.mapToUser(),
        incoming = messageFull.message.authorId != profileId && profileId != null
    )
}

private fun toUnsupportedMessage(messageFull: MessageFull, profileId: Long?): Message.UnsupportedMessage {
    return Message.UnsupportedMessage(
        common = toCommonMessageData(messageFull, profileId)
    )
}

/**
 * Missing text becomes an empty string, so TextMessage never holds null text.
 */
private fun toTextMessage(messageFull: MessageFull, profileId: Long?): Message.TextMessage {
    return Message.TextMessage(
        common = toCommonMessageData(messageFull, profileId),
        text = messageFull.content.text ?: ""
    )
}

/**
 * A missing image URL becomes an empty string, while previewUrl stays nullable and is passed
 * through unchanged.
 */
private fun toImageWithTextMessage(messageFull: MessageFull, profileId: Long?): Message.ImageWithTextMessage {
    return Message.ImageWithTextMessage(
        common = toCommonMessageData(messageFull, profileId),
        text = messageFull.content.text ?: "",
        imageUrl = messageFull.content.url ?: "",
        previewUrl = messageFull.content.previewUrl
    )
}

/**
 * Any result of ContentType.find other than TEXT or IMAGE_WITH_TEXT falls to UnsupportedMessage,
 * so new stored types still map without failing.
 */
internal fun MessageFull.mapToMessage(profileId: Long?): Message {
    val contentType = ContentType.find(message.type)
    return when (contentType) {
        ContentType.TEXT -> toTextMessage(this, profileId)
        ContentType.IMAGE_WITH_TEXT -> toImageWithTextMessage(this, profileId)
        else -> toUnsupportedMessage(this, profileId)
    }
}
