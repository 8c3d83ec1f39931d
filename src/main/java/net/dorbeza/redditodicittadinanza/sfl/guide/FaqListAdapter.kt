/*
 * Holds the current FAQ rows and the search text to highlight in them. submitData diffs the old
 * and new rows, stores them and sends the changes to the RecyclerView. Binding colors the matching
 * text in each question. A tap is turned back into its QuestionAndAnswer and passed to the click
 * listener.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.colorHighlight

class FaqListAdapter(private val clickListener: FaqClickListener) :
    RecyclerView.Adapter<FaqListAdapter.FaqVH>() {
    private var items: List<QuestionAndAnswer> = emptyList()
    private var highlight: String = ""

    inner class FaqVH(v: View) : RecyclerView.ViewHolder(v) {
        val question: TextView = v.findViewById(R.id.question)
        init {
            // adapterPosition can be NO_POSITION while the list is changing, which onItemClicked
            // filters out.
            v.setOnClickListener { onItemClicked(adapterPosition) }
        }
    }

    fun submitData(newData: List<QuestionAndAnswer>, newHighlight: String) {
        // The diff runs synchronously on the calling thread. The callback gets the old and new
        // highlight as well as the two lists.
        val result = DiffUtil.calculateDiff(
            QuestionAndAnswerDiffCallback(
                items,
                newData,
                highlight,
                newHighlight
            )
        )
        // Both fields must be replaced before dispatching, because the notifications trigger
        // rebinds that read items and highlight.
        items = newData
        highlight = newHighlight
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: FaqVH, position: Int) {
        val question = items[position].question
        with(holder) {
            // Text matching highlight is colored with colorPrimary.
            this.question.text =
                question.colorHighlight(
                    highlight,
                    this.question.context.getColorCompat(R.color.colorPrimary)
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
        return FaqVH(
            LayoutInflater.from(parent.context).inflate(R.layout.faq_list_item, parent, false)
        )
    }

    fun onItemClicked(adapterPosition: Int) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            clickListener.onClick(items[adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
