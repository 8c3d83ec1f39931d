/*
 * Turns AppBarLayout scroll offsets into two LiveData streams: a collapse fraction and the pixel
 * height still left to collapse. The scroll range is maxExpandedHeight minus the theme's
 * actionBarSize and the toolbar's top margin. The range is recomputed on every change.
 */
package com.syrotec.internal.main.presentation.view.appbar

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrotec.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Topic 상세 페이지 최상단 AppBar Offset 변화 감지 리스너
 */
internal class TopicAppBarOffsetListener(context: Context, private val maxExpandedHeight: Int) : AppBarLayout.OnOffsetChangedListener {
    private val expandSize = MutableLiveData<Int>()
    val expandSizeLiveData: LiveData<Int>
        get() = expandSize

    private val offsetPercentage = MutableLiveData<Float>(1f) // 0 = 완전 펼쳐짐, 1 = 완전 접힘
    val offsetPercentageLiveData: LiveData<Float>
        get() = offsetPercentage

    private val actionBarHeight: Int
    /**
     * Starts at Int.MIN_VALUE so that the first reported offset is processed.
     */
    private var lastVerticalOffset = Int.MIN_VALUE

    init {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (verticalOffset == lastVerticalOffset) return  // 변화가 감지되지 않은 경우 패스

        // The value falls back to 0 if no R.id.toolbar view is found or its params carry no
        // margins.
        val topMargin = (appBarLayout?.findViewById<Toolbar>(R.id.toolbar)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val maxScrollSize = maxExpandedHeight - (actionBarHeight + topMargin)

        // Example: with 600 expanded, a 150 bar and a 50 margin, the range is 400, so an offset of
        // -200 gives 0.5 and an expandSize of 200.
        offsetPercentage.value = verticalOffset.toFloat() / (-maxScrollSize)
        expandSize.value = maxScrollSize + verticalOffset
        lastVerticalOffset = verticalOffset
    }
}
