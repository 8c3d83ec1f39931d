/*
 * Draws a horizontal divider under each visible RecyclerView child except the last, spanning the
 * parent's width inside its padding.
 */
package com.syrotec.internal.main.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

internal class DividerItemDecoration(context: Context, dividerDrawableRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * The !! throws at construction if the resource does not resolve to a drawable.
     */
    private val divider : Drawable = ContextCompat.getDrawable(context, dividerDrawableRes)!!

    /**
     * Indents only the divider's left edge; the right edge always follows the parent's right
     * padding.
     */
    var paddingStart = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount

        // No divider is drawn below the last child
        for (i in 0 until (childCount - 1).coerceAtLeast(0)) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Each divider starts at the child's bottom plus its bottom margin and is as tall as
            // the drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left + paddingStart, top, right, bottom)
            divider.draw(c)
        }
    }
}
