/*
 * Bundles a required bubble view with optional avatar and anchor views, taking its context from
 * the bubble.
 */
package com.syrotec.internal.main.presentation.view

import android.content.Context
import android.view.View

data class SharedViewsHolder(
    val bubbleView: View,
    val avatarView: View?,
    val anchorView: View?
) {
    val context: Context get() = bubbleView.context
}
