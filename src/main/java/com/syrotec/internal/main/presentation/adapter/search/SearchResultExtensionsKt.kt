/*
 * Links search results to view types and view types to view holders. getViewType picks the type
 * from the result's subclass. createViewHolder inflates that type's layout, then wraps it in the
 * matching holder. UNSUPPORTED gets a holder for its no-view layout.
 */
@file:JvmName("SearchResultExtensionsKt")

package com.syrotec.internal.main.presentation.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.domain.model.SearchResult.MessageSearchResult
import com.syrotec.internal.domain.model.SearchResult.ReplySearchResult
import com.syrotec.internal.domain.model.SearchResult.TopicSearchResult

internal fun SearchResultViewType.createViewHolder(parent: ViewGroup): BaseSearchViewHolder<SearchResult> {
    val view = parent.inflateSearchResultView(this)
    // This when has no else branch, so adding a SearchResultViewType constant will not compile
    // until it is given a holder here.
    return when (this) {
        SearchResultViewType.UNSUPPORTED -> NoViewSearchResultViewHolder(view)
        SearchResultViewType.TOPIC -> TopicSearchResultViewHolder(view)
        SearchResultViewType.MESSAGE -> MessageSearchResultViewHolder(view)
        SearchResultViewType.REPLY -> ReplySearchResultViewHolder(view)
    }
}

internal fun SearchResult.getViewType(): SearchResultViewType {
    // With no else branch, this compiles only because SearchResult's subclasses are fixed. A new
    // subclass must be added here.
    return when (this) {
        is MessageSearchResult -> SearchResultViewType.MESSAGE
        is ReplySearchResult -> SearchResultViewType.REPLY
        is TopicSearchResult -> SearchResultViewType.TOPIC
    }
}

internal fun ViewGroup.inflateSearchResultView(itemType: SearchResultViewType): View {
    // The parent is passed so the row's layout params resolve against it. attachToRoot is false
    // because RecyclerView attaches the view itself.
    return LayoutInflater.from(context).inflate(itemType.layoutRes, this, false)
}
