/*
 * Sets up one Mensilita row for the OneAdapter list. The layout comes from LayoutConfigurer,
 * binding from MeseViewBinder and MeseViewUnbinder, and a click hook passes the tapped item to
 * callBAck.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import androidx.annotation.Keep
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import net.dorbeza.redditodicittadinanza.richieste.Mensilita

@Keep
class MeseModule(val callBAck: (Mensilita) -> Unit) :
    ItemModule<Mensilita>() {
    init {
        config(LayoutConfigurer)
        onBind(MeseViewBinder)
        onUnbind(MeseViewUnbinder)
        eventHooks += ClickEventHook<Mensilita>().apply {
            onClick { data: Mensilita, _: ViewBinder, _: Metadata ->
                callBAck(data)
            }
        }
    }

}
