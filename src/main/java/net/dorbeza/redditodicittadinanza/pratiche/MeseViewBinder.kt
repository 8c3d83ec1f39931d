/*
 * Fills the title TextView of a month row with a label chosen from the Mensilita flags.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.widget.TextView
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.richieste.Mensilita

object MeseViewBinder : (Mensilita, ViewBinder, Metadata) -> Unit {
    private fun bindView(data: Mensilita, viewBinder: ViewBinder, metadata: Metadata) {
        val viewholder = viewBinder.findViewById<TextView>(R.id.title)
        // The flags are tested in order and the first true one wins: an item with both isAssegno
        // and isBonus shows ASSEGNO DI followed by the month.
        when {
            data.isAssegno -> {
                viewholder.text = "ASSEGNO DI ${data.singoloMese}"
            }
            data.isAssgnoUnico -> {
                viewholder.text = "ASSEGNO UNICO DI ${data.singoloMese}"
            }
            data.isBonus -> {
                viewholder.text = data.textBonus.uppercase()
            }
            else -> {
                viewholder.text = data.singoloMese.toString()
            }
        }
        // This runs after the when, so it overrides any earlier label: with singoloMese 3 the
        // title becomes INTEGRAZIONE ASSEGNO 3.
        if (data.isAssegnoIntegrazione) {
            viewholder.text = "INTEGRAZIONE ASSEGNO ${data.singoloMese}"
        }
    }

    override fun invoke(model: Mensilita, viewBinder: ViewBinder, metadata: Metadata) {
        bindView(model, viewBinder, metadata)
    }
}
