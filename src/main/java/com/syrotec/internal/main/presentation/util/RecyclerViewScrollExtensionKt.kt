/*
 * Scrolls a RecyclerView to a position and then runs a callback. The nullable entry points post
 * the work to the view's queue and skip the scroll when the position is already fully visible;
 * otherwise they either jump or smooth-scroll. A null view does nothing and never calls the
 * callback. The visibility check requires a LinearLayoutManager.
 */
package com.syrotec.internal.main.presentation.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.internal.core.logging.log

fun RecyclerView.isPositionFullyVisible(position: Int): Boolean {
    val isPositionFullyVisible: Boolean
    // The cast throws unless the layout manager is a LinearLayoutManager. With items 3 to 7 fully
    // visible, position 5 returns true and position 9 returns false.
    val firstVisible = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
    val lastVisible = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
    isPositionFullyVisible = firstVisible <= position && position <= lastVisible

    // When no item is completely visible, the position is treated as visible and no scroll is done.
    val emptyView = firstVisible == RecyclerView.NO_POSITION
    if (emptyView || isPositionFullyVisible) {
        log("syrotec-ui", "Position $position is fully visible ($firstVisible->$lastVisible)")
        return true
    } else {
        log("syrotec-ui", "Need scroll. Visible positions ($firstVisible->$lastVisible)")
        return false
    }
}

fun RecyclerView.scrollToPositionImmediate(position: Int, onScrollFinished: () -> Unit) {
    log("syrotec-ui", "scroll to $position")
    if (!isPositionFullyVisible(position)) {
        // Resolves to RecyclerView's own scrollToPosition(Int), because members win over the
        // extension below; the callback then runs synchronously, before the new layout.
        scrollToPosition(position)
    }
    onScrollFinished()
}

fun runScrollToPosition(view: RecyclerView, position: Int, onScrollFinished: () -> Unit){
    with(view){
        scrollToPositionImmediate(position, onScrollFinished)
    }
}

fun RecyclerView.smoothScrollToPositionImmediate(position: Int, onScrollFinished: () -> Unit) {
    log("syrotec-ui", "smoothScroll to $position")
    if (isPositionFullyVisible(position)) {
        onScrollFinished()
        return
    }

    // The callback runs on the first idle state after this point, and the listener then removes
    // itself.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollFinished.invoke()
                recyclerView.removeOnScrollListener(this)
            }
        }
    })
    val smoothScroller = object : LinearSmoothScroller(context) {
    }
    smoothScroller.apply { targetPosition = position }
    (layoutManager as? LinearLayoutManager)?.startSmoothScroll(smoothScroller)
}

fun runSmoothScrollToPosition(view: RecyclerView, position: Int, onScrollFinished: () -> Unit){
    with(view){
        smoothScrollToPositionImmediate(position, onScrollFinished)
    }
}

fun RecyclerView?.scrollToPosition(position: Int, onScrollFinished: () -> Unit = {}) {
    this ?: return
    // Posted, so the check and the scroll run in a later main-thread message rather than inside
    // the caller.
    post { runScrollToPosition(this, position, onScrollFinished) }
}

fun RecyclerView?.smoothScrollToPosition(position: Int, onScrollFinished: () -> Unit = {}) {
    this ?: return
    post { runSmoothScrollToPosition(this, position, onScrollFinished) }
}
