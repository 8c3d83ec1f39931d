/*
 * Binds each Anno item to the item_anno layout by writing its anno value into the anno TextView.
 * Unbinding does nothing.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.widget.TextView

import androidx.annotation.Keep

import com.idanatz.oneadapter.external.modules.ItemModule

import net.dorbeza.redditodicittadinanza.R

@Keep
class YearModule : ItemModule<Anno>() {

    init {
        config {
            setLayoutResource(R.layout.item_anno)
        }
        onBind { model, viewBinder, metadata ->
            val itemTitle = viewBinder.findViewById<TextView>(R.id.anno)
            itemTitle.text = model.anno
        }
        onUnbind { model, viewBinder, metadata -> }

    }
}
