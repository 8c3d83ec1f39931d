/*
 * Shows each AUUDomandaFiglio as a list row titled with the child's tax code and passes a tapped
 * row's model to the callback given at construction; the init blocks register layout, binding and
 * click handling in declaration order.
 */
package net.dorbeza.redditodicittadinanza.assegno

import androidx.annotation.Keep
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

@Keep
class AUUFiglioModule(val callBAck: (model: AUUDomandaFiglio) -> Unit) : ItemModule<AUUDomandaFiglio>() {
    init {
        config {
            // Reuses the item_mese row layout, which onBind expects to hold a TextView with id
            // title.
            layoutResource = R.layout.item_mese
        }
    }

    init {
        onBind { model, viewBinder, metadata ->
            viewBinder.findViewById<TextView>(R.id.title).text = model.codiceFiscaleFiglio
        }
    }

    init {
        onUnbind { model, viewBinder, metadata ->

        }
    }

    init {
        eventHooks += ClickEventHook<AUUDomandaFiglio>().apply {

            onClick { model, viewBinder, metadata ->
                callBAck(model)
            }
        }
    }
}
