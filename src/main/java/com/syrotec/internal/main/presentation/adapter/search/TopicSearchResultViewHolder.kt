/*
 * Binds a topic search result as an image and a title. The image is either loaded from its URL
 * through ImageLoader or drawn as a placeholder from the topic title. The title has the query
 * words highlighted.
 */
package com.syrotec.internal.main.presentation.adapter.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrotec.R
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.domain.model.SearchResult.TopicSearchResult
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.createEmptyTopicDrawable
import com.syrotec.support.ImageLoader

internal class TopicSearchResultViewHolder constructor(view: View) : BaseSearchViewHolder<SearchResult>(view) {

    private val titleView: TextView = view.findViewById(R.id.topicTitle)
    private val imageView: ImageView = view.findViewById(R.id.topicImage)

    init {
        val themeContext = view.context
        // The highlight color comes from the theme attribute and is set once per holder, because
        // it does not change between items.
        titleView.highlightColor = themeContext.attrColor(R.attr.syrotecTextColor)
    }

    override fun bind(item: SearchResult, queryParts: List<String>, imageLoader: ImageLoader) {
        // Throws IllegalArgumentException for any other result kind. Only TOPIC view types build
        // this holder, so a mismatch means the view-type mapping is broken.
        require(item is TopicSearchResult)
        // Holders are reused, so the previous item's pending load is cancelled first. Otherwise it
        // could finish into this row.
        imageLoader.cancelLoad(imageView)
        val imageUrl = item.imageUrl
        if (imageUrl == null) {
            imageView.setImageDrawable(createEmptyTopicDrawable(itemView.context, item.common.topicTitle))
        } else {
            imageView.background = null
            imageLoader.load(imageView, imageUrl)
        }
        titleView.highlight(item.common.topicTitle, queryParts, false)
    }

}
