/*
 * Contract for views that can show or hide an empty-list state.
 */
package com.syrotec.internal.main.presentation.view

internal interface EmptyViewHolder {
    fun showEmptyView(visible: Boolean)
}
