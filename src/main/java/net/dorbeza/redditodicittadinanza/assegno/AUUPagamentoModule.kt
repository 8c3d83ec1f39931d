/*
 * Binds each AUPagamentoDomanda into the item_pratica row layout for a OneAdapter list, showing
 * the amount as title, the mese value as status and a money icon. Clicking a row hands that row's
 * model to the callback given at construction.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.context

class AUUPagamentoModule constructor(callBAck: (AUPagamentoDomanda) -> Unit) :
	ItemModule<AUPagamentoDomanda>() {
	val callBAck = callBAck
	
	init {
		config {
			layoutResource = R.layout.item_pratica
		}
		
		onBind { pagamento, viewBinder, _ ->
			val icon = viewBinder.findViewById<ImageView>(R.id.icon)
			val title = viewBinder.findViewById<TextView>(R.id.title)
			val status = viewBinder.findViewById<TextView>(R.id.status)
			title.text = pagamento.Importo.toString()
			// Set on every bind so that a recycled row always shows the month text.
			status.visibility = View.VISIBLE
			status.text = pagamento.mese
			icon.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_attach_money_24))
		}
		
		onUnbind { _, _, _ -> }
		
		
		eventHooks += ClickEventHook<AUPagamentoDomanda>().apply {
			onClick { model, _, _ ->
				this@AUUPagamentoModule.callBAck(model)
			}
		}
	}
	
}
