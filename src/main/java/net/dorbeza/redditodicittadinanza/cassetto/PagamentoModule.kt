/*
 * Binds each Pagamento to an item_pagamento row, filling the year, category and amount labels with
 * bold-prefixed HTML. Clicking a row passes that item to the callback given at construction.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.text.Html
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

class PagamentoModule(val callBAck: (pagamento: Pagamento) -> Unit) : ItemModule<Pagamento>() {

    init {
        config {
            setLayoutResource(R.layout.item_pagamento)
        }
        onBind { pagamento, view, _ ->
            val categoria: TextView = view.findViewById(R.id.categoria)
            val importo: TextView = view.findViewById(R.id.importo)
            view.findViewById<TextView>(R.id.anno).text =
                Html.fromHtml("<b>Anno</b>: ${pagamento.anno}")
            categoria.text = Html.fromHtml("<b>Categoria</b>: ${pagamento.categoria}")
            // The amount shows pensione when it is non-empty and prestazione otherwise; for
            // example, an empty pensione with prestazione "120" displays 120.
            importo.text =
                Html.fromHtml("<b>Importo</b>: ${if (pagamento.pensione.isEmpty()) pagamento.prestazione else pagamento.pensione}")
        }
        onUnbind { _, _, _ ->
        }
        // The click hook hands the bound Pagamento itself to callBAck.
        eventHooks += ClickEventHook<Pagamento>().apply {
            onClick { data, _, _ -> callBAck(data) }
        }
    }
}
