/*
 * Holds one list of messages for a chat under a given filter and exposes the ids at both ends of
 * that list.
 */
package com.syrotec.internal.domain.model

data class MessagesWindow(
    val chatId: Long,
    val filterType: MessageFilterType,
    val messages: List<Message>,
) {

        /**
         * Null when the list is empty; otherwise the id of its first element, in the list's
         * existing order.
         */
        val firstMessageId: Long?
            get() = messages.firstOrNull()?.common?.id
        val lastMessageId: Long?
            get() = messages.lastOrNull()?.common?.id

        /**
         * Prints only message ids rather than whole messages.
         */
        override fun toString(): String {
            return "MessagesWindow(" +
                    "chatId=$chatId, filterType=$filterType, " +
                    "startMessageId=$firstMessageId, " +
                    "endMessageId=$lastMessageId, " +
                    "messages=${ messages.map { it.common.id } })"
        }

    companion object {
        /**
         * A window with no messages, so both boundary ids are null.
         */
        fun emptyWindow(chatId: Long, filterType: MessageFilterType): MessagesWindow {
            return MessagesWindow(chatId = chatId, filterType = filterType, messages = emptyList())
        }
    }
}
