/*
 * Helpers for window insets and the soft keyboard. doOnApplyWindowInsets snapshots the paddings
 * and margins of the group and its descendants that have an id, then installs a listener that
 * passes that snapshot to the caller's block on each insets dispatch. It then requests insets,
 * waiting for the view to be attached if it is not yet. showKeyboard and hideKeyboard wrap showIme
 * and hideIme, which act only when a WindowInsetsControllerCompat exists for the view.
 */
package com.syrotec.internal.main.presentation.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.descendants

fun View.showIme() {
    ViewCompat.getWindowInsetsController(this)?.let { controller ->
        requestFocus()
        controller.show(WindowInsetsCompat.Type.ime())
    }
}

fun ViewGroup.doOnApplyWindowInsets(
    block: (insetsView: View, WindowInsetsCompat, List<ViewLayoutParamsHolder>) -> WindowInsetsCompat
) {
    // Captured once here, so every later dispatch gets the values from setup time rather than any
    // values the block has since applied.
    val initialParams = collectInsetParams()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        dispatchInsets(block, initialParams, v, insets)
    }
    requestApplyInsetsWhenAttached()
}

fun dispatchInsets(block: (insetsView: View, WindowInsetsCompat, List<ViewLayoutParamsHolder>) -> WindowInsetsCompat, initialParams: List<ViewLayoutParamsHolder>, v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
    block(
        v,
        insets,
        initialParams
    )

fun View?.captureLayoutParams(): ViewLayoutParamsHolder? {
    // Views without an id yield null and are left out of the snapshot.
    if (this == null || id == View.NO_ID) return null
    val layoutParams = layoutParams
    // Start and end margins are stored in the Rect's left and right slots, and layout params
    // without margins give zero for every margin.
    val start = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
    val end = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
    return ViewLayoutParamsHolder(
        viewId = id,
        paddings = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom),
        margins = Rect(
            /* left = */ start,
            /* top = */ (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            /* right = */ end,
            /* bottom = */ (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )
    )
}

fun View.hideIme() {
    val controller = ViewCompat.getWindowInsetsController(this)
    controller?.let {
        controller.hide(WindowInsetsCompat.Type.ime())
        clearFocus()
    }
}

fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        // We need to use a listener to detect if the view has been attached to the window
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so the request is made only on the first attach, not on every
                // re-attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * The group itself comes first, followed by its descendants in traversal order.
 */
fun ViewGroup.collectInsetParams(): List<ViewLayoutParamsHolder> = listOfNotNull(captureLayoutParams()) + descendants.map { it.captureLayoutParams() }.filterNotNull().toList()

fun View?.showKeyboard() {
    if (this == null) return
    this.showIme()
    // The request is repeated 250 ms later through showImeNow.
    this.postDelayed({ this.showImeNow() },250)
}

fun View?.hideKeyboard() {
    if (this == null) return
    post { this.hideIme() }
}

fun View.showImeNow() {
    showIme()
}
