/*
 * Makes a container view follow the soft keyboard frame by frame while it animates in or out.
 * onPrepare looks up the RecyclerView and AppBarLayout inside the container and clears
 * per-animation state. onProgress then sets the container's bottom margin to the keyboard inset
 * plus a shrinking or growing share of bottomMarginWithoutKeyboard, and scrolls the list by the
 * same change so visible items move with the keyboard. When the keyboard is shown with an expanded
 * app bar, the bar is collapsed and its offset change is added to the scroll. onEnd removes that
 * tracking, and targetKeyboardHeight drives a 100 ms delayed fallback that sets the margin to a
 * final value.
 */
package com.syrotec.internal.main.presentation.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.internal.main.presentation.util.setExpandedForce
import com.syrotec.internal.main.util.mainHandler
import com.google.android.material.appbar.AppBarLayout
import java.lang.ref.WeakReference

/**
 * DISPATCH_MODE_STOP keeps the insets animation from being dispatched further to the container's
 * child views.
 */
class TopicKeyboardInsetsAnimationCallback(containerView: View, @IdRes private val recyclerViewId: Int, @IdRes private val appBarViewId: Int) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
    /**
     * Each assignment cancels a queued fallback first, and a non-null value queues pendingUpdate
     * again for 100 ms later. pendingUpdate clears this back to null, which only cancels and
     * queues nothing.
     */
    var targetKeyboardHeight: Int? = null
        set(value) {
            cancelPendingUpdate() // cancel as soon as we get the new keyboard height
            field = value
            value?.let {
                schedulePendingUpdate() // start emergency callback
            }
        }
    private var offsetListener: ScrollOffsetTracker? = null
    private var recyclerView: RecyclerView? = null
    private var appBarLayout: AppBarLayout? = null
    private var lastBottomInset: Int? = null
    private var lastScrollDelta: Int? = null
    private var keyboardShown: Boolean? = null
    /**
     * Held weakly, so it does not keep the container alive. Once the container is collected,
     * margin updates do nothing and no views are found.
     */
    private val containerView: WeakReference<View> = WeakReference(containerView)
    var isEnabled: Boolean = true

    var bottomMarginWithoutKeyboard: Int = 0

    /**
     * Example: 300 sets the bottom margin to 300, 0 or a negative value restores
     * bottomMarginWithoutKeyboard, and null does nothing.
     */
    private val pendingUpdate = Runnable {
        targetKeyboardHeight?.let {
            if (it > 0) {
                setBottomMargin(it)
            } else {
                setBottomMargin(bottomMarginWithoutKeyboard)
            }
            targetKeyboardHeight = null
        }
    }

    /**
     * bottomMarginWithoutKeyboard is declared above and is still 0 here, so this starts at 0.
     * onPrepare resets it to null before each animation.
     */
    init {
        lastScrollDelta = bottomMarginWithoutKeyboard
    }

    /**
     * Holds only the most recent offset change, not a running sum, and getOffsetDelta() clears it
     * so the same change is not scrolled twice. Example: offsets 0, then -40, then -100 leave -60.
     */
    inner class ScrollOffsetTracker : AppBarLayout.OnOffsetChangedListener {
        var lastOffset: Int = 0

        private var offsetDelta: Int = 0

        override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
            offsetDelta = verticalOffset - lastOffset
            lastOffset = verticalOffset
        }

        fun getOffsetDelta(): Int {
            val delta = offsetDelta
            offsetDelta = 0
            return delta
        }
    }
    override fun onProgress(insets: WindowInsetsCompat, runningAnims: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        if (!isEnabled) {
            return insets
        }
        // Only the first running animation that includes the IME type is used. Frames without one
        // leave margin and scroll untouched.
        val imeAnim = runningAnims.firstOrNull { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
        imeAnim?.let { anim ->
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val fraction = anim.interpolatedFraction
            // On the first frame delta is 0, so the direction is decided on the first frame where
            // the inset actually moves. It stays fixed until onPrepare clears it.
            if (lastBottomInset == null) lastBottomInset = imeInset
            val delta = imeInset - lastBottomInset!!
            if (keyboardShown == null) {
                // Are we showing or hiding keyboard?
                if (delta > 0) {
                    keyboardShown = true
                    appBarLayout?.let {
                        // Collapse the AppBar and track its offset changes
                        if (isAppBarExpanded(it)) {
                            offsetListener = ScrollOffsetTracker()
                            // The listener is added before collapsing so the offset changes caused
                            // by setExpandedForce are caught and fed into the scroll on later
                            // frames.
                            it.addOnOffsetChangedListener(offsetListener)
                            it.setExpandedForce(false)
                        }
                    }
                } else if (delta < 0) {
                    keyboardShown = false
                }
            }
            // Example: with a margin of 48 without keyboard, showing at fraction 0.25 with inset
            // 200 gives fractionToUse 0.75, n 36 and margin 236. At fraction 1, n is 0 and the
            // margin equals the inset. Hiding at fraction 1 with inset 0 gives 48.
            keyboardShown?.let { shown ->
                val fractionToUse = if (shown) {
                    1 - fraction
                } else {
                    fraction
                }
                // animate transition
                val n = (fractionToUse * bottomMarginWithoutKeyboard).toInt()
                val newMargin = n + imeInset

                // Change in the extra margin since the last frame. It is null right after
                // onPrepare, so the first frame contributes 0. Example: n going from 36 to 24
                // gives -12.
                val scrollDelta = when (val lastScroll = lastScrollDelta) {
                    null -> 0
                    else -> n - lastScroll
                }
                // The app bar offset counts only while showing, since the tracker exists only when
                // the bar was collapsed for this animation.
                val offsetDelta = if (shown) {
                    offsetListener?.getOffsetDelta() ?: 0
                } else {
                    0
                }
                // just scroll the whole amount that the keyboard is animating
                scrollBy(delta + scrollDelta + offsetDelta)
                setBottomMargin(newMargin)
                // Updated after use so that the next frame's deltas are measured from this frame's
                // values.
                lastScrollDelta = n
                lastBottomInset = imeInset
            }
        }
        return insets
    }

    private fun scrollRecyclerBy(recyclerView: RecyclerView, delta: Int) {
        recyclerView.scrollBy(0, delta)
    }

    /**
     * Zero deltas, and frames where the user is dragging the list, are skipped. If the list cannot
     * scroll that way yet, the scroll is posted to run later and is then applied without
     * rechecking.
     */
    private fun scrollBy(delta: Int) {
        if (delta == 0) {
            return
        }
        recyclerView?.let { recyclerView ->
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                if (recyclerView.canScrollVertically(delta)) {
                    recyclerView.run {
                        scrollRecyclerBy(this, delta)
                    }
                } else {
                    recyclerView.post {
                        scrollRecyclerBy(recyclerView, delta)
                    }
                }
            }
        }
    }

    /**
     * Requires MarginLayoutParams on the container, or the cast throws. Reassigning layoutParams
     * makes the view request a new layout with the new margin.
     */
    private fun setBottomMargin(newBottomMargin: Int) {
        containerView.get()?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                newBottomMargin
            )
            layoutParams = params
        }
    }

    /**
     * Views are looked up again for every animation, so changes inside the container are picked
     * up. Direction and last values are reset so onProgress starts fresh.
     */
    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
        val view = containerView.get()
        recyclerView = view?.findViewById(recyclerViewId)
        appBarLayout = view?.findViewById(appBarViewId)
        lastBottomInset = null
        lastScrollDelta = null
        keyboardShown = null
    }

    /**
     * Runs the fallback now rather than waiting, then removes any queued copy. The fallback acts
     * only if targetKeyboardHeight is still set.
     */
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
        offsetListener = null
        pendingUpdate.run() // ensure keyboard position is correct while the pending callback is still set
        cancelPendingUpdate()
    }

    private fun cancelPendingUpdate() {
        mainHandler.removeCallbacks(pendingUpdate)
    }

    private fun schedulePendingUpdate() {
        mainHandler.postDelayed(pendingUpdate, 100)
    }

    /**
     * Expanded means the bar's bottom equals its height, so its top is at 0 and none of it has
     * scrolled off.
     */
    private fun isAppBarExpanded(it: AppBarLayout): Boolean {
        return it.height - it.bottom == 0
    }
}
