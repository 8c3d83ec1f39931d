/*
 * Models a chat reply as a sealed hierarchy in which every variant carries a CommonReplyData
 * record. textContent and isEditableContent default to null and false in the base; the two text
 * variants override them with their text and with editability only for replies that are not
 * incoming.
 */
package com.syrotec.internal.domain.model

sealed class Reply {
    abstract val common: CommonReplyData

    /** Data shared by every reply type */
    data class CommonReplyData(
        val id: Long,
        val parentMessageId: Long,
        val authorId: Long,
        val chatId: Long,
        val prevId: Long?,
        val version: Int,
        val deleted: Boolean,
        val reported: Boolean,
        val createdAt: Long,
        val updatedAt: Long,
        val isEdit: Boolean?,
        val author: User,
        val incoming: Boolean
    )

    /**
     * Holds only the shared data, so it keeps the null text and is never editable.
     */
    data class UnsupportedReply(override val common: CommonReplyData) : Reply()

    data class TextReply(override val common: CommonReplyData, val text: String) : Reply() {
        override val textContent: String = text

        // Only outgoing replies can be edited
        override val isEditableContent: Boolean = !common.incoming
    }

    data class ImageWithTextReply(
        override val common: CommonReplyData,
        val text: String,
        val imageUrl: String,
        val previewUrl: String?
    ) : Reply() {
        override val textContent: String = text

        // Only outgoing replies can be edited
        override val isEditableContent: Boolean = !common.incoming
    }

    open val textContent: String? = null

    open val isEditableContent: Boolean = false
}
