/*
 * Shows one DettaglioPagamento as a row in a OneAdapter list, using the item_dettaglio_pagamento
 * layout. On bind, each of six TextViews gets a bold label followed by the matching model field. A
 * click on the row passes its model to the callback given in the constructor.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.text.Html
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

class DettaglioPagamentoModule(val callBAck: (model: DettaglioPagamento) -> Unit) : ItemModule<DettaglioPagamento>() {
    init {
        config {
            layoutResource = R.layout.item_dettaglio_pagamento
        }

        // Each value is put inside the HTML string before it is parsed, so a null field would
        // appear as the literal text "null".
        onBind { model, viewBinder, _ ->
            viewBinder.findViewById<TextView>(R.id.agenzia).text = Html.fromHtml("<b>Agenzia</b>: ${model.agenzia}")
            viewBinder.findViewById<TextView>(R.id.importo).text = Html.fromHtml("<b>Importo</b>: ${model.importo}")
            viewBinder.findViewById<TextView>(R.id.prestazione).text = Html.fromHtml("<b>Prestazione</b>: ${model.prestazione}")
            viewBinder.findViewById<TextView>(R.id.data).text = Html.fromHtml("<b>Data</b>: ${model.data}")
            viewBinder.findViewById<TextView>(R.id.ufficio).text = Html.fromHtml("<b>Ufficio</b>: ${model.ufficio}")
            viewBinder.findViewById<TextView>(R.id.note).text = Html.fromHtml("<b>Note</b>: ${model.note}")
        }
        // Unbinding does nothing, so each view keeps its text until the next bind overwrites it.
        onUnbind { model, viewBinder, payloads ->

        }
        // The module does not decide what a click does. It only hands the clicked model to
        // callBAck.
        eventHooks += ClickEventHook<DettaglioPagamento>().apply {
            onClick { model, _, _ ->
                callBAck(model)
            }
        }
    }
}
