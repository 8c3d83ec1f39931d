/*
 * RecyclerView adapter that shows each Cards item as a card with its number, available balance and
 * the last update time taken from PH.lastUpdateMillisRDC. setData refills arrayList and redraws
 * every item. onCreateViewHolder inflates the card layout, and onBindViewHolder hands the card at
 * that position to ViewHolder.onBindView. A tap on an item sends the holder's adapter position to
 * the clickListener given at construction. Each bind resets a switch that masks the card number,
 * because holders are reused for other cards.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar

import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.spid.model.Cards

import unnamed.SpidInfo

class ViewPagerAdapter(val clickListener: (Int) -> (Unit)) :
    RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    /**
     * This list may be null, but it starts empty. Every member checks for null first, so a null
     * list gives zero items and setData does nothing.
     */
    var arrayList: ArrayList<Cards>? = ArrayList()
    /**
     * Read once from PH.spidInfo when the adapter is built, so later changes to PH.spidInfo are
     * not seen here.
     */
    val owner: SpidInfo = PH.spidInfo
    var isLoading: Boolean = false

    inner class ViewHolder(itemView: View, clickListener: (Int) -> (Unit), viewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // The position is read when the tap happens, not when the holder is bound, so it
            // follows the holder after it is recycled or moved.
            itemView.setOnClickListener { clickListener(adapterPosition) }
        }

        /**
         * Builds a new formatter on each call, using the ICU formatter from API 24 and java.text
         * before that. Calendar.getInstance() uses the device's default time zone and locale.
         */
        fun getDate(milliSeconds: Long, dateFormat: String?): String?{

            // Create a formatter for displaying the date in the specified format.
            var formatter: Format  = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                android.icu.text.SimpleDateFormat(dateFormat)
            }else{
                SimpleDateFormat(dateFormat)
            }

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        }

        fun onBindView(card: Cards, position: Int){

            itemView.apply {
                findViewById<TextView>(R.id.card_number).text = card.numeroCarta

                // A null or empty balance string is shown as "0,0 €" instead of a bare euro sign.
                if (card.saldoDisponibileS.isNullOrEmpty()) {
                    findViewById<AppCompatTextView>(R.id.card_saldo)?.text = "0,0 €"
                } else {
                    findViewById<AppCompatTextView>(R.id.card_saldo)?.text = "${card.saldoDisponibileS} €"
                }

                this@ViewPagerAdapter.owner.name?.length

                findViewById<TextView>(R.id.active_card_holder_header)?.text = "Ultimo aggiornamento"
                // The owner_name view shows the last update time, formatted by getDate, and not a
                // name.
                findViewById<AppCompatTextView>(R.id.owner_name)?.text =
                    getDate(PH.lastUpdateMillisRDC, "dd/MM/yyyy HH:mm")


                val hideshow_data = itemView.findViewById<SwitchCompat>(R.id.hide_show_data)
                // The old listener is removed before the switch is reset. Otherwise the reset
                // would fire a listener left on a recycled holder, and it would write the previous
                // card's number into the view.
                hideshow_data?.setOnCheckedChangeListener(null)
                hideshow_data?.isChecked = false
                findViewById<TextView>(R.id.textView3)?.text = "Nascondi dati"
                // The lambda captures this card, so turning the switch off restores the right
                // number. Turning it on replaces the number with a fixed run of asterisks.
                hideshow_data?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if(isChecked){
                        findViewById<TextView>(R.id.textView3)?.text = "Mostra i dati"
                        findViewById<TextView>(R.id.card_number)?.text = "***************"

                    }else{
                        findViewById<TextView>(R.id.textView3)?.text = "Nascondi dati"
                        findViewById<TextView>(R.id.card_number)?.text = card.numeroCarta
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.credit_card_active_front_side, parent, false)
        return ViewHolder(view, clickListener, viewType)
    }

    override fun getItemCount(): Int {
        return if (arrayList != null) {
            arrayList!!.size
        } else 0
    }

    /**
     * Refills the existing list in place and notifies the change, even if the list ends up empty.
     */
    fun setData(array: Array<Cards>) {
        if (arrayList != null) {
            arrayList!!.clear()
        }
        if (arrayList != null) {
            arrayList!!.addAll(array)
        }
        if (arrayList != null) {
            // No per-item diff is computed, so every visible item is rebound.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (arrayList != null) {
            // The position is in range because getItemCount reports this same list's size.
            val ISaldo = arrayList!![position]
            holder.apply {
                onBindView(ISaldo, position)
            }
        }
    }
}
