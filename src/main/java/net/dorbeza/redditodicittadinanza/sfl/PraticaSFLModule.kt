/*
 * Binds each SFLDomanda item to the item_pratica layout in a OneAdapter list, filling the title
 * with its protocol text and the status line with its state. A click on a row passes that item to
 * the callback given at construction, so the caller decides what happens next.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.view.View
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.model.SFLDomanda

class PraticaSFLModule(val callBAck: (SFLDomanda) -> Unit) : ItemModule<SFLDomanda>() {
    init {
        config {
            layoutResource = R.layout.item_pratica
        }

        onBind { model: SFLDomanda, viewBinder: ViewBinder, _: Metadata ->
            val title: TextView = viewBinder.findViewById(R.id.title)
            val status: TextView = viewBinder.findViewById(R.id.status)
            // Kotlin string templates render any value through toString, so a null here shows as
            // the text null.
            title.text = "${model.getProtocolloText()}"
            // This is set on every bind, so the status shows whatever the layout default or the
            // view's earlier state.
            status.visibility = View.VISIBLE
            status.text = "${model.stato}"
        }

        onUnbind { _: SFLDomanda, _: ViewBinder, _: Metadata -> }

        eventHooks.plusAssign(
            ClickEventHook<SFLDomanda>().apply {
                onClick { model: SFLDomanda, view: ViewBinder, metadata: Metadata ->
                    callBAck(model)
                }
            }
        )
    }
}
