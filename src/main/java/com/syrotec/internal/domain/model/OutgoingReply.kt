/*
 * Mirrors the outgoing messages but adds the id of the message being answered, with the same fixed
 * content and MIME type per variant.
 */
package com.syrotec.internal.domain.model

import java.io.File

sealed class OutgoingReply {
    abstract val chatId: Long

    abstract val type: ContentType

    abstract val mimeType: MimeType

    /**
     * Each variant takes this as its second constructor argument, so it counts in data class
     * equality, unlike type and mimeType.
     */
    abstract val parentMessageId: Long

    data class TextReply(
        override val chatId: Long,
        override val parentMessageId: Long,
        val text: String
    ) : OutgoingReply() {

        override val type: ContentType = ContentType.TEXT

        override val mimeType: MimeType = MimeType.TEXT_PLAIN
    }

    data class ImageWithTextReply(
        override val chatId: Long,
        override val parentMessageId: Long,
        val file: File,
        val text: String
    ) : OutgoingReply() {

        override val type: ContentType = ContentType.IMAGE_WITH_TEXT

        override val mimeType: MimeType = MimeType.IMAGE
    }
}
