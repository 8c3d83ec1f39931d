package com.example.loadmorerecyclerview

/**
 * Called when a list scrolled near its end should load its next page.
 */
interface OnLoadMoreListener {
    fun onLoadMore()
}
