/*
 * Lists the search row kinds. Each pairs the integer view type RecyclerView uses with the layout
 * inflated for it, and find reverses that mapping.
 */
package com.syrotec.internal.main.presentation.adapter.search

import androidx.annotation.LayoutRes
import com.syrotec.R

internal enum class SearchResultViewType(val value: Int, @param:LayoutRes val layoutRes: Int) {
    UNSUPPORTED(1, R.layout.syrotec_item_no_view),
    TOPIC(2, R.layout.syrotec_item_search_topic),
    MESSAGE(3, R.layout.syrotec_item_search_message),
    REPLY(4, R.layout.syrotec_item_search_reply);

    companion object {
        /**
         * Any unknown integer, such as 7, falls back to UNSUPPORTED instead of throwing.
         */
        fun find(viewType: Int): SearchResultViewType = values().find { it.value == viewType } ?: UNSUPPORTED
    }
}
