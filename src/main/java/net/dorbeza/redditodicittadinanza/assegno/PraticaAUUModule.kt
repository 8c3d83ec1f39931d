/*
 * Turns AUUDomanda items into rows of a OneAdapter list. The init block registers the item_pratica
 * layout, a bind step and an empty unbind step with the ItemModule base, then adds a click hook.
 * Binding puts numeroDomanda in the title and a status in the second text view. A click passes the
 * tapped item to the callBAck lambda given at construction.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.view.View
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.external.modules.ItemModuleConfigDsl
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import net.dorbeza.redditodicittadinanza.R

class PraticaAUUModule(val callBAck: (AUUDomanda) -> Unit) : ItemModule<AUUDomanda>() {

    private object PraticaAUUModuleConfig {

        fun configure(dsl: ItemModuleConfigDsl) {
            dsl.setLayoutResource(R.layout.item_pratica)
        }

    }

    private object PraticaAUUModuleBinder {
        fun bind(model: AUUDomanda, viewBinder: ViewBinder, metadata: Metadata) = with(viewBinder) {
            val title = findViewById<TextView>(R.id.title)
            val status = findViewById<TextView>(R.id.status)
            title.text = model.numeroDomanda.toString()
            // Visibility is set on every bind, so a recycled row always shows the status view,
            // even when its text is empty.
            status.visibility = View.VISIBLE
            // Shows the state of the first entry in figli; a null or empty figli falls back to an
            // empty string.
            status.text = model.figli?.firstOrNull()?.statoDomanda ?: ""
        }
    }

    private object PraticaAUUModuleUnbinder {
        fun unbind(model: AUUDomanda, viewBinder: ViewBinder, metadata: Metadata) = with(viewBinder) {

        }
    }

    init {
        config(PraticaAUUModuleConfig::configure)
        onBind(PraticaAUUModuleBinder::bind)
        onUnbind(PraticaAUUModuleUnbinder::unbind)
        eventHooks += ClickEventHook<AUUDomanda>().apply {
            // Only the item reaches callBAck; the other two click arguments are ignored.
            onClick { item, _, _ ->
                callBAck(item)
            }
        }

    }
}
