/*
 * Supplies the layout that a OneAdapter list shows when it has no items; its bind and unbind hooks
 * do nothing.
 */
package net.dorbeza.redditodicittadinanza.news

import com.idanatz.oneadapter.external.modules.EmptinessModule
import net.dorbeza.redditodicittadinanza.R

class EmptinessModuleImpl : EmptinessModule() {
    init {
        config {
            setLayoutResource(R.layout.l_empty_state)
        }
        onBind { viewBinder, metadata ->
        }

        onUnbind { viewBinder, metadata ->
        }
    }
}
