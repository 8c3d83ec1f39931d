package com.syrotec.internal.main.presentation.adapter.message

import androidx.annotation.LayoutRes
import com.syrotec.R

internal enum class ParentMessageViewType(val value: Int, @param:LayoutRes val layoutRes: Int) {
    INCOMING_UNSUPPORTED(1, R.layout.syrotec_item_parent_message_text),
    INCOMING_TEXT(2, R.layout.syrotec_item_parent_message_text),
    OUTGOING_UNSUPPORTED(3, R.layout.syrotec_item_parent_message_text),
    OUTGOING_TEXT(4, R.layout.syrotec_item_parent_message_text),
    INCOMING_IMAGE_WITH_TEXT(5, R.layout.syrotec_item_parent_message_image_text),
    OUTGOING_IMAGE_WITH_TEXT(6, R.layout.syrotec_item_parent_message_image_text);

    companion object {
        /**
         * An unknown int falls back to INCOMING_UNSUPPORTED instead of throwing.
         */
        fun find(viewType: Int): ParentMessageViewType = values().find { it.value == viewType } ?: INCOMING_UNSUPPORTED
    }
}
