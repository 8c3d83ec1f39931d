/*
 * Tells DiffUtil which rows of an old and a new question list match, so only the changed rows are
 * rebound.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import androidx.recyclerview.widget.DiffUtil

class QuestionAndAnswerDiffCallback(
    private val oldList: List<QuestionAndAnswer>,
    private val newList: List<QuestionAndAnswer>,
    private val oldHighlight: String,
    private val newHighlight: String
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Rows are matched by answer text, so two entries with the same answer count as one item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].answer == newList[newItemPosition].answer

    /**
     * A change of highlight marks every matched row as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].answer == newList[newItemPosition].answer && oldHighlight == newHighlight
}
