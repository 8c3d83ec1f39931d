/*
 * Turns each Mensilita into an item_data row for a OneAdapter list: binding writes its title, and
 * a click passes the bound item to the callback given to the constructor.
 */
package net.dorbeza.redditodicittadinanza.richieste

import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

class MensilitaModule(val callBAck: (Mensilita) -> Unit) : ItemModule<Mensilita>() {

    init {
        config {
            layoutResource = R.layout.item_data
        }
        onBind { data, viewHolder, _ ->
            val title: TextView = viewHolder.findViewById(R.id.title)
            // Assegno items get a suffix, so mese "X" shows as "X-Assegno"; others show mese
            // alone.
            if (data.isAssegno) {
                title.text = "${data.mese}-Assegno"
            } else {
                title.text = data.mese
            }
        }
        onUnbind { data, viewHolder, _ ->
        }
        eventHooks += ClickEventHook<Mensilita>().apply {
            onClick { data, viewHolder, metaData ->
                callBAck.invoke(data)
            }
        }
    }
}
