package com.syrotec.internal.main.presentation.adapter.message

import androidx.annotation.LayoutRes
import com.syrotec.R

enum class MessageViewType(val value: Int, @param:LayoutRes val layoutRes: Int) {
    DELETED_MESSAGE(1, R.layout.syrotec_item_no_view),
    INCOMING_UNSUPPORTED(2, R.layout.syrotec_item_message_text),
    INCOMING_TEXT(3, R.layout.syrotec_item_message_text),
    OUTGOING_UNSUPPORTED(4, R.layout.syrotec_item_message_text),
    OUTGOING_TEXT(5, R.layout.syrotec_item_message_text),
    INCOMING_TEXT_WITH_IMAGE(6, R.layout.syrotec_item_message_image_text),
    OUTGOING_TEXT_WITH_IMAGE(7, R.layout.syrotec_item_message_image_text);

    companion object {
        /**
         * An unknown int falls back to DELETED_MESSAGE (an empty row) instead of throwing.
         */
        fun find(viewType: Int): MessageViewType = values().find { it.value == viewType } ?: DELETED_MESSAGE
    }
}
