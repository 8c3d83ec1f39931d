// Stand-in for the ImageCarousel view (com.aemerse.slider, not served here): a horizontal,
// page-snapping RecyclerView whose slides the carouselListener inflates and binds; with autoPlay it
// moves to the next slide every autoPlayDelay ms while the registered lifecycle is resumed.
package com.aemerse.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.aemerse.slider.listener.CarouselListener
import com.aemerse.slider.model.CarouselItem

class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    var autoPlay: Boolean = false
        set(value) {
            field = value
            restartAutoPlay()
        }
    var autoPlayDelay: Int = 3000
    var touchToPause: Boolean = true
    var infiniteCarousel: Boolean = true
    var autoWidthFixing: Boolean = true
    var carouselListener: CarouselListener? = null
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    private val items = mutableListOf<CarouselItem>()
    private var resumed = true
    private var touching = false
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val recyclerView = RecyclerView(context)
    private val adapter = SlideAdapter()
    private val nextSlide = Runnable { showNextSlide() }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: List<CarouselItem>) {
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
        restartAutoPlay()
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resumed = true
                restartAutoPlay()
            }
            Lifecycle.Event.ON_PAUSE -> {
                resumed = false
                removeCallbacks(nextSlide)
            }
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touching = touchToPause
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        restartAutoPlay()
        return super.onInterceptTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoPlay()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextSlide)
        super.onDetachedFromWindow()
    }

    private fun restartAutoPlay() {
        removeCallbacks(nextSlide)
        if (autoPlay && resumed && !touching && items.size > 1 && isAttachedToWindow) {
            postDelayed(nextSlide, autoPlayDelay.toLong())
        }
    }

    private fun showNextSlide() {
        val current = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        val next = current + 1
        when {
            next < items.size -> recyclerView.smoothScrollToPosition(next)
            infiniteCarousel -> recyclerView.scrollToPosition(0)
        }
        restartAutoPlay()
    }

    private class SlideHolder(view: View, val binding: ViewBinding?) : RecyclerView.ViewHolder(view)

    private inner class SlideAdapter : RecyclerView.Adapter<SlideHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
            val binding = carouselListener?.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
            val view = binding?.root ?: View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                view.layoutParams?.height ?: RecyclerView.LayoutParams.WRAP_CONTENT
            )
            return SlideHolder(view, binding)
        }

        override fun onBindViewHolder(holder: SlideHolder, position: Int) {
            holder.binding?.let { carouselListener?.onBindViewHolder(it, items[position], position) }
        }
    }
}
