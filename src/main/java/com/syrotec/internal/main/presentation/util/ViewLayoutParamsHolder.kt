/*
 * Holds a view id together with its padding and margin rectangles.
 */
package com.syrotec.internal.main.presentation.util

import android.graphics.Rect

data class ViewLayoutParamsHolder(
    val viewId: Int,
    val paddings: Rect,
    val margins: Rect
)
