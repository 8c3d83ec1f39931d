/*
 * Count, view type, holder creation and binding are all passed straight to the wrapped adapter, so
 * a position means the same item in both. Builder fills one Param and hands that same object to
 * the constructor. The init block then registers an observer that repeats each change in the
 * wrapped adapter on the wrapper.
 */
package com.google.rvadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter to put a native ad after every adItemInterval items. No native ad is loaded
 * in this build (the ads SDK is a stand-in), so the wrapper shows the wrapped list as it is and
 * passes on its changes.
 */
class AdmobNativeAdAdapter private constructor(private val param: Param) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * adItemInterval is a var so the builder can change it after Param exists; it defaults to 4.
     */
    class Param(
        val admobNativeId: String,
        val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        val layout: String,
        var adItemInterval: Int = 4
    )

    class Builder private constructor(private val param: Param) {

        fun adItemIterval(interval: Int): Builder {
            param.adItemInterval = interval
            return this
        }

        fun build(): AdmobNativeAdAdapter = AdmobNativeAdAdapter(param)

        companion object {
            // The cast lets Param store an adapter of any holder type; generics are erased, so it
            // cannot fail here.
            @Suppress("UNCHECKED_CAST")
            fun with(admobNativeId: String, adapter: RecyclerView.Adapter<*>, layout: String): Builder =
                Builder(Param(admobNativeId, adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, layout))
        }
    }

    private val inner = param.adapter

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Each moved item is sent as its own move with both positions offset by i. For
                // example, fromPosition 2, toPosition 5 and itemCount 2 give the moves 2 to 5 and
                // 3 to 6.
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }
        })
    }

    override fun getItemCount(): Int = inner.itemCount

    override fun getItemViewType(position: Int): Int = inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        inner.onBindViewHolder(holder, position)
}
