/*
 * Binds each Data item into the item_data row layout for a OneAdapter list, showing its protocollo
 * and readable status, and hands taps to the constructor callback.
 */
package net.dorbeza.redditodicittadinanza.richieste

import android.view.View
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

class DataModule(val callBAck: (String) -> Unit) : ItemModule<Data>() {
    init {
        config {
            layoutResource = R.layout.item_data
        }
        onBind { model, viewBinder, metadata ->
            val title: TextView = viewBinder.findViewById(R.id.title)
            val status: TextView = viewBinder.findViewById(R.id.status)
            title.text = "Pratica: ${model.protocollo}"
            status.visibility = View.VISIBLE
            status.text = "Stato: ${model.descStatoDomReadable}"
        }
        onUnbind { model, viewBinder, metadata ->
        }
        eventHooks += ClickEventHook<Data>().apply {
            onClick { model, viewBinder, metadata ->
                callBAck(model.idProtocollo)
            }
        }
    }
}
