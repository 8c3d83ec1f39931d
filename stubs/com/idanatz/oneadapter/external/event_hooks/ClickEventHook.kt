// Stand-in for OneAdapter's event hooks (com.github.idanatz:OneAdapter, not served here): a click
// hook runs its block with the tapped row's item when the row is clicked.
package com.idanatz.oneadapter.external.event_hooks

import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder

abstract class EventHook<M : Diffable>

class ClickEventHook<M : Diffable> : EventHook<M>() {
    private var block: ((M, ViewBinder, Metadata) -> Unit)? = null

    fun onClick(block: (M, ViewBinder, Metadata) -> Unit) {
        this.block = block
    }

    internal fun dispatch(model: M, viewBinder: ViewBinder, metadata: Metadata) {
        block?.invoke(model, viewBinder, metadata)
    }
}
