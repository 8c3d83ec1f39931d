/*
 * Shows search results in a RecyclerView and asks for more results as the user nears the end of
 * the list. submitSearchResults replaces the whole list, the query and its split words, then
 * redraws every row. Binding passes those words to each holder for highlighting and routes row
 * clicks to the listener. A result's kind gives its integer view type, and onCreateViewHolder maps
 * that integer back to a type to build the matching holder.
 */
package com.syrotec.internal.main.presentation.adapter.search

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.main.presentation.SPLIT_PATTERN
import com.syrotec.support.ImageLoader
import kotlin.ranges.coerceAtLeast

internal class SearchAdapter(
    private val itemListener: SearchItemsListener,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<BaseSearchViewHolder<SearchResult>>() {

    interface SearchItemsListener {
        fun onItemClicked(item: SearchResult)
        fun onLoadMore(query: String)
    }

    private var results: List<SearchResult> = emptyList()
    private var lastQuery: String = ""

    private var queryParts: List<String> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitSearchResults(items: List<SearchResult>, query: String) {
        this.results = items
        this.lastQuery = query
        // Blank pieces are dropped, so holders never get an empty term to highlight.
        this.queryParts = query.split(SPLIT_PATTERN).filterNot { it.isBlank() }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseSearchViewHolder<SearchResult>, position: Int) {
        val item = results[position]
        holder.bind(item, queryParts, imageLoader)
        holder.itemView.setOnClickListener { itemListener.onItemClicked(item) }

        // load more if needed
        if (position == (itemCount - 1 - 5).coerceAtLeast(0)) {
            itemListener.onLoadMore(lastQuery)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSearchViewHolder<SearchResult> {
        val itemType = SearchResultViewType.find(viewType)
        return itemType.createViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun getItemViewType(position: Int): Int {
        return results[position].getViewType().value
    }

}
