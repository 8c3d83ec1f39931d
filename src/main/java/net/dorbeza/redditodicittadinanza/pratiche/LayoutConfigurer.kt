/*
 * Makes each month row inflate the item_mese layout; MeseModule passes it to config.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.idanatz.oneadapter.external.modules.ItemModuleConfigDsl

internal object LayoutConfigurer :
    (ItemModuleConfigDsl) -> Unit {
    override fun invoke(config: ItemModuleConfigDsl) {
        config.layoutResource = net.dorbeza.redditodicittadinanza.R.layout.item_mese
    }
}
