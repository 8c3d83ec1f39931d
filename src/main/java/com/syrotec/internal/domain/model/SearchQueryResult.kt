/*
 * Pairs a search query string with the list of results it produced.
 */
package com.syrotec.internal.domain.model

data class SearchQueryResult(
    val query: String,
    val results: List<SearchResult>
)
