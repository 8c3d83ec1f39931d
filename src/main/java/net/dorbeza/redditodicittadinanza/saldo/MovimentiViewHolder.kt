/*
 * Holds the views of one transaction row, looked up once when the view is inflated, so the adapter
 * can fill the text, colour and icon and show or hide the ad card without searching again.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.TemplateView

class MovimentiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val date: TextView = view.findViewById(R.id.date)
    val description: TextView = view.findViewById(R.id.description)
    val import: TextView = view.findViewById(R.id.importo)
    val adView: TemplateView = view.findViewById(R.id.my_template)
    val adCard = view.findViewById<MaterialCardView>(R.id.adCard)
    val separator = view.findViewById<View>(R.id.separator)
    val icon = view.findViewById<ImageView>(R.id.icon_movimento)

    /**
     * Appends the description shown in the row to the default holder text.
     */
    override fun toString(): String {
        return super.toString() + " '" + description.text + "'"
    }
}
