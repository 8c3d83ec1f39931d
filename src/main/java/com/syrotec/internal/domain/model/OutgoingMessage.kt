/*
 * Describes a message to send to a chat as a closed set of variants; each variant fixes its own
 * content type and MIME type, so callers supply only the chat id and payload.
 */
package com.syrotec.internal.domain.model

import java.io.File

sealed class OutgoingMessage {
    abstract val chatId: Long

    abstract val type: ContentType

    abstract val mimeType: MimeType

    data class TextMessage(
        override val chatId: Long,
        val text: String
    ) : OutgoingMessage() {

        /**
         * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
         * ignore it.
         */
        override val type: ContentType = ContentType.TEXT

        override val mimeType: MimeType = MimeType.TEXT_PLAIN
    }

    data class ImageWithTextMessage(
        override val chatId: Long,
        val file: File,
        val text: String
    ) : OutgoingMessage() {

        override val type: ContentType = ContentType.IMAGE_WITH_TEXT

        override val mimeType: MimeType = MimeType.IMAGE
    }
}
