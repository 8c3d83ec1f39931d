// Stand-in for OneAdapter (com.github.idanatz:OneAdapter, not served here): a RecyclerView.Adapter
// that picks, for each item, the attached ItemModule whose model class the item is, inflates the
// module's layout and runs its bind/unbind steps and click hooks. setItems diffs with the items'
// Diffable identity and content checks.
package com.idanatz.oneadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder

class OneAdapter(
    recyclerView: RecyclerView,
    block: (OneAdapterDslBuilder.() -> Unit)? = null,
) : RecyclerView.Adapter<OneAdapter.OneViewHolder>() {

    class OneAdapterDslBuilder internal constructor() {
        val itemModules: MutableList<ItemModule<*>> = mutableListOf()
    }

    class OneViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val viewBinder = ViewBinder(itemView)
        internal var boundItem: Diffable? = null
    }

    private val modules = mutableListOf<ItemModule<*>>()
    private var items: List<Diffable> = emptyList()

    init {
        block?.let { OneAdapterDslBuilder().apply(it).itemModules.forEach { module -> attachItemModule(module) } }
        recyclerView.adapter = this
    }

    fun attachItemModule(itemModule: ItemModule<*>): OneAdapter {
        modules += itemModule
        notifyDataSetChanged()
        return this
    }

    fun setItems(items: List<Diffable>) {
        val oldItems = this.items
        val newItems = items.toList()
        this.items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = oldItems[oldPosition]
                val new = newItems[newPosition]
                return old.javaClass == new.javaClass && old.uniqueIdentifier == new.uniqueIdentifier
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].areContentTheSame(newItems[newPosition])
        }).dispatchUpdatesTo(this)
    }

    fun clear() = setItems(emptyList())

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = modules.indexOfFirst { it.handles(item) }
        check(index >= 0) { "No ItemModule attached for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneViewHolder =
        OneViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(modules[viewType].layoutResource, parent, false)
        )

    override fun onBindViewHolder(holder: OneViewHolder, position: Int) {
        val item = items[position]
        val module = modules[holder.itemViewType]
        holder.boundItem = item
        module.bind(item, holder.viewBinder, Metadata(position))
        holder.itemView.setOnClickListener(
            if (module.hasClickHooks) View.OnClickListener {
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    module.click(items[current], holder.viewBinder, Metadata(current))
                }
            } else null
        )
    }

    override fun onViewRecycled(holder: OneViewHolder) {
        val item = holder.boundItem ?: return
        modules.getOrNull(holder.itemViewType)?.unbind(item, holder.viewBinder, Metadata(holder.bindingAdapterPosition))
        holder.boundItem = null
    }
}
