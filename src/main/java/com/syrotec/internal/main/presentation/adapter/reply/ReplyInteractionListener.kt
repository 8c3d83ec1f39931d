/*
 * Callback for a reply the user chooses to edit.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import com.syrotec.internal.domain.model.Reply

interface ReplyInteractionListener {

    fun onReplyEdit(reply: Reply)

}
