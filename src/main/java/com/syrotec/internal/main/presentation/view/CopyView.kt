/*
 * Mirrors a bubble view held in SharedViewsHolder by drawing it onto this view's canvas at the
 * bubble's on-screen position. Setting sharedViews moves a single, lazily created lifecycle
 * observer from the old bubble's lifecycle owner to the new one. On ON_RESUME that observer adds a
 * draw listener to the bubble's ViewTreeObserver that invalidates this view, so each draw of the
 * bubble's tree triggers a redraw of the copy. On ON_PAUSE the listener is removed again.
 */
package com.syrotec.internal.main.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewTreeLifecycleOwner

internal class CopyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var sharedViews: SharedViewsHolder? = null
        set(value) {
            // Detach from the old holder before `field` is overwritten, so the one shared observer
            // stays registered with at most one lifecycle. The new holder is stored before the
            // observer is added, as a resumed lifecycle calls its resume handler at once.
            detachViewObserver(field)
            field = value
            attachViewObserver(value)
            invalidate()
        }

    private val visibleRect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One observer instance serves every add and remove, so removeObserver gets the same object
     * that addObserver registered. lazy defers creating it until a lifecycle owner first needs it.
     */
    private val viewObserverLazy = lazy { ViewObserver() }
    private val viewObserver: LifecycleObserver get() = viewObserverLazy.value

    // Draws the bubble view at its on-screen position
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        val sharedViews = sharedViews ?: return
        val originalView = sharedViews.bubbleView
        
        // Fills visibleRect with the bubble's visible area in window coordinates. For example, a
        // bubble at left 40, top 300 shifts the canvas by (40, 300) before drawing, so the copy
        // appears at that offset inside this view.
        originalView.getGlobalVisibleRect(visibleRect)
        canvas.translate(visibleRect.left.toFloat(), visibleRect.top.toFloat())
        originalView.draw(canvas)
    }

    fun attachViewObserver(sharedViews: SharedViewsHolder?) {
        if (sharedViews == null) return
        val owner = ViewTreeLifecycleOwner.get(sharedViews.bubbleView)
        owner?.lifecycle?.addObserver(viewObserver)
    }

    fun detachViewObserver(sharedViews: SharedViewsHolder?) {
        if (sharedViews == null) return
        val owner = ViewTreeLifecycleOwner.get(sharedViews.bubbleView)
        owner?.lifecycle?.removeObserver(viewObserver)
    }

    inner class ViewObserver : LifecycleObserver {
        /**
         * A single listener instance is kept so that unsubscribe removes exactly the listener that
         * subscribe added.
         */
        private val drawListener = ViewTreeObserver.OnDrawListener {
            this@CopyView.invalidate()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private fun subscribe() {
            sharedViews?.bubbleView?.viewTreeObserver?.addOnDrawListener(drawListener)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        private fun unsubscribe() {
            sharedViews?.bubbleView?.viewTreeObserver?.removeOnDrawListener(drawListener)
        }
    }

}
