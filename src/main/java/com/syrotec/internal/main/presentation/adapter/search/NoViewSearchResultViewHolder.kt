/*
 * Binds nothing, for search results that show no content in the list.
 */
package com.syrotec.internal.main.presentation.adapter.search

import android.view.View
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.support.ImageLoader

class NoViewSearchResultViewHolder(view: View) : BaseSearchViewHolder<SearchResult>(view) {

    override fun bind(
        item: SearchResult,
        queryParts: List<String>,
        imageLoader: ImageLoader
    ) {
    }

}
