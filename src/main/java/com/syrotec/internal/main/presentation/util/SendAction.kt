/*
 * Result of sending or editing a message or reply. Each subtype passes success up to the sealed
 * base, so callers can read it without matching. Send results carry a nullable createdId, and edit
 * results carry the edited model.
 */
package com.syrotec.internal.main.presentation.util

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.Reply

sealed class SendAction(open val success: Boolean) {

    data class MessageSend(
        val createdId: Long?,
        override val success: Boolean
    ) : SendAction(success)

    data class ReplySend(
        val createdId: Long?,
        override val success: Boolean
    ) : SendAction(success)

    data class MessageEdited(
        val message: Message,
        override val success: Boolean
    ) : SendAction(success)

    data class ReplyEdited(
        val reply: Reply,
        override val success: Boolean
    ) : SendAction(success)

}
