/*
 * Converts replies between network, database and domain forms. ReplyResponse and
 * DeletedReplyResponse are flattened field by field into a ReplyWithContent, which splits the
 * reply row from its content row. A stored ReplyFull is later read back and dispatched on its type
 * to a text, image-with-text or unsupported reply. Each of these is built on the same common data
 * from toCommonReplyData.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.DeletedReplyResponse
import com.syrotec.internal.api.response.ReplyResponse
import com.syrotec.internal.database.model.MessageContentEntity
import com.syrotec.internal.database.model.ReplyEntity
import com.syrotec.internal.database.model.ReplyFull
import com.syrotec.internal.database.model.ReplyWithContent
import com.syrotec.internal.domain.model.ContentType
import com.syrotec.internal.domain.model.Reply

fun ReplyFull.mapToReply(
    profileId: Long?
): Reply {
    // Any result of ContentType.find other than TEXT or IMAGE_WITH_TEXT falls to UnsupportedReply.
    // Such a reply still carries its id, author and flags.
    return when(ContentType.find(reply.type)) {
        ContentType.TEXT -> toTextReply(profileId)
        ContentType.IMAGE_WITH_TEXT -> toImageWithTextReply(profileId)
        else -> toUnsupportedReply(profileId)
    }
}

/**
 * The author is read from the joined user row and converted with mapToUser; profileId only affects
 * the incoming flag.
 */
fun ReplyFull.toCommonReplyData(
    profileId: Long?
): Reply.CommonReplyData {
    // incoming is true only when profileId is known and differs from the author. A null profileId
    // always gives false.
    return Reply.CommonReplyData(
        id = reply.replyId,
        parentMessageId = reply.parentMessageId,
        authorId = reply.authorId,
        chatId = reply.chatId,
        prevId = reply.prevId,
        version = reply.version,
        deleted = reply.deleted,
        reported = reply.reported,
        createdAt = reply.createdAt,
        updatedAt = reply.updatedAt,
        isEdit = reply.isEdit,
        author = author.mapToUser(),
        incoming = profileId != null && reply.authorId != profileId
    )
}

fun ReplyFull.toTextReply(
    profileId: Long?
): Reply.TextReply {
    // Missing text becomes an empty string, so a TextReply never holds null text.
    return Reply.TextReply(
        common = toCommonReplyData(profileId),
        text = content.text ?: ""
    )
}

fun ReplyFull.toImageWithTextReply(
    profileId: Long?
): Reply.ImageWithTextReply {
    // Text and image URL default to empty strings when absent, while previewUrl is passed through
    // unchanged.
    return Reply.ImageWithTextReply(
        common = toCommonReplyData(profileId),
        text = content.text ?: "",
        imageUrl = content.url ?: "",
        previewUrl = content.previewUrl
    )
}

fun ReplyFull.toUnsupportedReply(
    profileId: Long?
): Reply.UnsupportedReply {
    return Reply.UnsupportedReply(toCommonReplyData(profileId))
}

/**
 * Some fields are renamed on the way in: id becomes replyId, messageId becomes parentMessageId and
 * mimetype becomes mimeType.
 */
fun ReplyResponse.mapToReplyEntity(): ReplyWithContent {
    return ReplyWithContent(
        reply = ReplyEntity(
            replyId = id,
            parentMessageId = messageId,
            authorId = authorId,
            chatId = chatId,
            prevId = prevId,
            type = type,
            mimeType = mimetype,
            version = version,
            deleted= deleted,
            reported = reported,
            isEdit = isEdit,
            createdAt = createdAt,
            updatedAt = updatedAt
        ),
        replyContent = MessageContentEntity(
            text = content.text,
            url = content.url,
            previewUrl = content.previewUrl
        )
    )
}

/**
 * This is the same mapping as for ReplyResponse, so a deleted reply is stored in the same shape
 * with its deleted flag taken from the response. Both mappings must be changed together.
 */
fun DeletedReplyResponse.mapToReplyEntity(): ReplyWithContent {
    return ReplyWithContent(
        reply = ReplyEntity(
            replyId = id,
            parentMessageId = messageId,
            authorId = authorId,
            chatId = chatId,
            prevId = prevId,
            type = type,
            mimeType = mimetype,
            version = version,
            deleted= deleted,
            reported = reported,
            isEdit = isEdit,
            createdAt = createdAt,
            updatedAt = updatedAt
        ),
        replyContent = MessageContentEntity(
            text = content.text,
            url = content.url,
            previewUrl = content.previewUrl
        )
    )
}
