/*
 * Binds each Data item to the item_pratica layout, showing its protocollo as the title and a
 * status line beneath it. A click forwards the item's idProtocollo to the constructor callback.
 * The status text and color come from getStatoPratica when that lookup returns a result.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.richieste.Data
import net.dorbeza.redditodicittadinanza.utils.getStatoPratica

class PraticaModule(val callBAck: (String) -> Unit) :
    ItemModule<Data>() {

    init {
        config {
            setLayoutResource(R.layout.item_pratica)
        }
        onBind { model, viewBinder, metadata ->
            val itemTitle = viewBinder.findViewById<TextView>(R.id.title)
            val itemSubTitle = viewBinder.findViewById<TextView>(R.id.status)
            itemTitle.text = model.protocollo.toString()
            itemSubTitle.visibility = View.VISIBLE
            itemSubTitle.text = model.descStatoDomReadable.toString()
            val statoPratica = getStatoPratica(model.descStatoDomReadable)
            // On a null lookup the raw descStatoDomReadable is shown and the text color is not
            // set.
            if (statoPratica != null) {
                itemSubTitle.text = statoPratica.stato
                // Color.parseColor throws IllegalArgumentException if colore is not a parseable
                // color string.
                itemSubTitle.setTextColor(Color.parseColor(statoPratica.colore))
            } else {
                itemSubTitle.text = model.descStatoDomReadable
            }
        }
        onUnbind { model, viewBinder, metadata -> }

        // The click passes idProtocollo, not the protocollo shown in the title.
        eventHooks += ClickEventHook<Data>().apply {
            onClick { data, viewBinder, metadata ->
                callBAck.invoke(data.idProtocollo)
            }
        }
    }
}
