package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.Reply

/**
 * An edited item: either a message or a reply.
 */
sealed class MessageOrReply {
    data class MessageItem(val message: Message) : MessageOrReply()
    data class ReplyItem(val reply: Reply) : MessageOrReply()
}
