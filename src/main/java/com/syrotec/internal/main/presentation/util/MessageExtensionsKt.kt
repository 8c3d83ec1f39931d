/*
 * Copies the text of a message or reply to the clipboard through the context's copyToClipboard
 * helper, while unsupported messages and replies copy nothing.
 */
package com.syrotec.internal.main.presentation.util

import android.content.Context
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.main.util.copyToClipboard

/**
 * Image-with-text messages copy only their text.
 */
fun Message.copyToClipboard(context: Context) {
    when (this) {
        is Message.TextMessage -> context.copyToClipboard(getTextContent())
        is Message.UnsupportedMessage -> { }
        is Message.ImageWithTextMessage -> context.copyToClipboard(getTextContent())
    }
}

fun Reply.copyToClipboard(context: Context) {
    when (this) {
        is Reply.TextReply -> context.copyToClipboard(textContent)
        is Reply.UnsupportedReply -> { }
        is Reply.ImageWithTextReply -> context.copyToClipboard(textContent)
    }
}
