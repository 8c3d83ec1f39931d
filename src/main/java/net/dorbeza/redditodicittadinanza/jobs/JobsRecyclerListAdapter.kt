/*
 * Shows job offers in a RecyclerView, where a null entry marks a spinner row while the next page
 * loads. getItemViewType tells rows apart by that null, and onCreateViewHolder builds either an
 * inflated job row or a centred ProgressBar. addData appends at the end, so removeLoadingView has
 * to run before it, or the new offers would follow the spinner.
 */
package net.dorbeza.redditodicittadinanza.jobs

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.openURL

/**
 * The job offers, with a loading row (a null item) at the end while the next page loads. A tap on
 * an offer opens its page.
 */
class JobsRecyclerListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null entries are loading rows and non-null entries are offers. Positions in this list are
     * the adapter positions.
     */
    private val itemsCells = ArrayList<Job?>()

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val status: TextView = view.findViewById(R.id.status)
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addData(list: List<Job>) {
        /**
         * Insertion starts at the old size. For example, 20 rows plus 10 new offers notify
         * positions 20 to 29.
         */
        val start = itemsCells.size
        itemsCells.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearData() {
        itemsCells.clear()
        // Every row is gone, so a full refresh is signalled instead of a range removal.
        notifyDataSetChanged()
    }

    fun addLoadingView() {
        itemsCells.add(null)
        notifyItemInserted(itemsCells.size - 1)
    }

    fun removeLoadingView() {
        // Only a trailing null is removed, so a call when no loading row is shown does nothing.
        if (itemsCells.isNotEmpty() && itemsCells.last() == null) {
            itemsCells.removeAt(itemsCells.size - 1)
            // After removal, the size equals the removed row's old index. Removing from 21 rows
            // leaves 20 and notifies position 20.
            notifyItemRemoved(itemsCells.size)
        }
    }

    override fun getItemCount(): Int = itemsCells.size

    override fun getItemViewType(position: Int): Int =
        if (itemsCells[position] == null) Constant.VIEW_TYPE_LOADING else Constant.VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == Constant.VIEW_TYPE_LOADING) {
            // The spinner row is built in code: full width, and as tall as the ProgressBar it
            // centres.
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            frame.addView(
                ProgressBar(parent.context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
            return LoadingViewHolder(frame)
        }
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_job, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A loading row has no offer to bind, so binding stops here.
        val job = itemsCells[position] ?: return
        if (holder is ItemViewHolder) {
            holder.title.text = job.position
            holder.status.visibility = View.VISIBLE
            // Company, location and salary are joined with a middle dot, skipping null and empty
            // values. Company "A", a null location and salary "" give just "A".
            holder.status.text = listOfNotNull(job.company?.name, job.location?.name, job.salary)
                .filter { it.isNotEmpty() }
                .joinToString(" · ")
            // The listener is set again on each bind, so a recycled row opens the offer it now
            // shows, not the one it held earlier.
            holder.itemView.setOnClickListener { it.context.openURL(job.url) }
        }
    }
}
