/*
 * Models chat messages as a sealed hierarchy in which every variant shares CommonMessageData and
 * adds its own payload. The base class supplies no-text and not-editable defaults, which the
 * text-bearing variants override. The copy extension swaps only the shared data and keeps the
 * variant and its payload.
 */
package com.syrotec.internal.domain.model

sealed class Message {
    abstract val common: CommonMessageData

    /**
     * Null for variants without text, such as UnsupportedMessage.
     */
    open fun getTextContent(): String? = null

    open fun isEditableContent(): Boolean = false

    data class CommonMessageData(
        val id: Long,
        val authorId: Long,
        val chatId: Long,
        val prevId: Long?,
        val version: Int,
        val deleted: Boolean,
        val reported: Boolean,
        val liked: Boolean,
        val isEdit: Boolean?,
        val repliesCount: Int,
        val likesCount: Int,
        val createdAt: Long,
        val updatedAt: Long,
        val author: User,
        val incoming: Boolean
    )

    data class UnsupportedMessage(
        override val common: CommonMessageData
    ) : Message()

    data class TextMessage(
        override val common: CommonMessageData,
        val text: String
    ) : Message() {
        override fun getTextContent(): String = text
        /**
         * Only outgoing (non-incoming) messages count as editable.
         */
        override fun isEditableContent(): Boolean = !common.incoming
    }

    data class ImageWithTextMessage(
        override val common: CommonMessageData,
        val text: String,
        val imageUrl: String,
        val previewUrl: String?
    ) : Message() {
        override fun getTextContent(): String = text
        override fun isEditableContent(): Boolean = !common.incoming
    }
}

/**
 * Вспомогательная функция для создания КОПИИ типизированного сообщения
 * с новым представлением общих данных
 */
fun Message.copy(common: Message.CommonMessageData): Message {
    // The when is exhaustive over the sealed class, so a new variant will not compile until it
    // gets a branch here. Each branch calls the data class's generated copy.
    return when (this) {
        is Message.TextMessage -> copy(common = common)
        is Message.UnsupportedMessage -> copy(common = common)
        is Message.ImageWithTextMessage -> copy(common = common)
    }
}
