/*
 * A SwipeRefreshLayout that reacts to nested overscroll only while a finger is on the screen.
 * Touch callbacks keep touchInProgress set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Each
 * onNestedScroll overload drops calls that carry unconsumed vertical scroll while no touch is in
 * progress, so flings or programmatic scrolls that hit the list edge are not passed to
 * SwipeRefreshLayout.
 */
package com.syrotec.internal.main.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UserInteractionOnlySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs){

    // true while the user's finger is down
    private var touchInProgress = false

    /**
     * The flag is set only here. The action is compared unmasked, so secondary-pointer events
     * leave the flag as it is.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> touchInProgress = true
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> touchInProgress = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Every event for this layout passes here, so up and cancel clear the flag even when
     * onInterceptTouchEvent is skipped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> touchInProgress = false
        }
        return super.dispatchTouchEvent(ev)
    }
    
    /**
     * Example: a fling reaching the top with dyUnconsumed -30 and no finger down is dropped. The
     * same value during a touch, or any call with dyUnconsumed 0, goes to super.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        if (dyUnconsumed != 0 && !touchInProgress) {
            return
        } else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        }
    }
    
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        if (dyUnconsumed != 0 && !touchInProgress) {
            return
        } else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        }
    }
    
    /**
     * Same rule as the other overloads. When a call is dropped, consumed is left unchanged, so
     * nothing is reported as used.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        if (dyUnconsumed != 0 && !touchInProgress) {
            return
        } else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        }
    }
}
