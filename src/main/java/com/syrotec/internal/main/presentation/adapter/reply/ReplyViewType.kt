package com.syrotec.internal.main.presentation.adapter.reply

import androidx.annotation.LayoutRes
import com.syrotec.R

enum class ReplyViewType(val value: Int, @param:LayoutRes val layoutRes: Int) {
    DELETED_REPLY(1, R.layout.syrotec_item_no_view),
    INCOMING_UNSUPPORTED(2, R.layout.syrotec_item_reply_text),
    OUTGOING_UNSUPPORTED(3, R.layout.syrotec_item_reply_text),
    INCOMING_TEXT(4, R.layout.syrotec_item_reply_text),
    OUTGOING_TEXT(5, R.layout.syrotec_item_reply_text),
    INCOMING_IMAGE_WITH_TEXT(6, R.layout.syrotec_item_reply_image_text),
    OUTGOING_IMAGE_WITH_TEXT(7, R.layout.syrotec_item_reply_image_text);

    companion object {
        /**
         * An unknown int falls back to DELETED_REPLY (an empty row) instead of throwing.
         */
        fun find(viewType: Int): ReplyViewType = values().find { it.value == viewType } ?: DELETED_REPLY
    }
}
