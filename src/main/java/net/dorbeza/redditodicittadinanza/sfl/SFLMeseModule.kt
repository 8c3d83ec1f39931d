/*
 * Item module for an adapter list that shows each SFLMese in the item_mese layout with its
 * mensilitaText as the title, and hands the tapped item to the callback passed to the constructor.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.widget.TextView
import androidx.annotation.Keep
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse

@Keep
class SFLMeseModule(val callBAck: (SFLMensilitaResponse.SFLMese) -> Unit) : ItemModule<SFLMensilitaResponse.SFLMese>() {
    init {
        config {
            setLayoutResource(R.layout.item_mese)
        }
        onBind { model, viewBinder, _ ->
            viewBinder.findViewById<TextView>(R.id.title).text =
                model.mensilitaText}
        // Unbind does nothing, so the title keeps its text until the next bind overwrites it.
        onUnbind { _, _, _ ->

        }
        // A tap on a row passes that row's model to callBAck.
        eventHooks += ClickEventHook<SFLMensilitaResponse.SFLMese>().apply { onClick { model, _, _ -> callBAck(model) } }
    }
}
