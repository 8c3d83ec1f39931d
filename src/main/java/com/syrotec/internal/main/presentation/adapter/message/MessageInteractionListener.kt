/*
 * Callbacks for editing, deleting and opening replies of a message; the shared view may be null.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View
import com.syrotec.internal.domain.model.Message

interface MessageInteractionListener {
    fun onMessageEdit(message: Message)
    fun onMessageDeleted(messageId: Long)
    fun onRepliesClicked(sharedView: View?, message: Message, replyId: Long)
}
