/*
 * Unbind hook for month rows; it releases nothing and gives MeseModule a handler to register with
 * onUnbind.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder
import net.dorbeza.redditodicittadinanza.richieste.Mensilita

object MeseViewUnbinder : (Mensilita, ViewBinder, Metadata) -> Unit {
    private fun unbindView(data: Mensilita, viewBinder: ViewBinder, metadata: Metadata) {
        // Nothing to release.
    }

    /**
     * Written as a function object so it can be passed straight to onUnbind.
     */
    override fun invoke(model: Mensilita, viewBinder: ViewBinder, metadata: Metadata) {
        unbindView(model, viewBinder, metadata)
    }
}
