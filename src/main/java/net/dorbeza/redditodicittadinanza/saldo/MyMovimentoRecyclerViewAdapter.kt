/*
 * Shows transaction rows from a locally held list and from a second list that is the one actually
 * displayed. Filters replace that displayed list, and getItemCount and onBindViewHolder both read
 * it. filtra applies the sign filter, which starts from the full list, and then the date filter,
 * which narrows that result. Text search builds its result from the full list off the main thread
 * and publishes it on the main thread. Every fifth position also loads a native ad into the row's
 * ad card.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.NativeTemplateStyle
import net.dorbeza.redditodicittadinanza.utils.areAdsEnabled
import net.dorbeza.redditodicittadinanza.utils.context

import timber.log.Timber

import unnamed.ListaMovimenti

import java.util.Calendar
import java.util.Locale

/**
 * values is kept by reference as allItems, so addOtherValues and clear also change the caller's
 * list.
 */
class MyMovimentoRecyclerViewAdapter(
    values: ArrayList<ListaMovimenti>
) : PagingDataAdapter<ListaMovimenti, MovimentiViewHolder>(MovieDiffCallBack()), Filterable {
    private val allItems: ArrayList<ListaMovimenti> = values
    private var movimenti: ArrayList<ListaMovimenti> = arrayListOf()
    /**
     * This is the displayed list. It starts as the same object as allItems, so appends show up in
     * it until a filter assigns a new list.
     */
    var countryFilterList: ArrayList<ListaMovimenti> = allItems

    /**
     * Rows count as the same item when their descriptions match, and contents are compared with
     * equals. This is used when PagingData is diffed.
     */
    class MovieDiffCallBack : DiffUtil.ItemCallback<ListaMovimenti>() {

        override fun areItemsTheSame(oldItem: ListaMovimenti, newItem: ListaMovimenti) =
            oldItem.descrizione == newItem.descrizione

        override fun areContentsTheSame(oldItem: ListaMovimenti, newItem: ListaMovimenti) =
            oldItem == newItem

    }

    /**
     * A single request, built once and reused for every ad load.
     */
    val adrequest: AdRequest = AdRequest.Builder().build()

    /**
     * A shared style, set on each ad view before it shows an ad.
     */
    val styles = NativeTemplateStyle.Builder()
        .withCallToActionTypefaceColor(Color.WHITE)
        .withMainBackgroundColor(ColorDrawable(Color.WHITE))
        .build()


    /**
     * Appends to allItems; the whole list is redrawn, as a filtered list may be shown instead.
     */
    fun addOtherValues(list: List<ListaMovimenti>) {
        allItems.addAll(list);
        notifyDataSetChanged()
    }

    /**
     * Empties the shared list and points the displayed list back at it, so any filter result is
     * dropped.
     */
    fun clear() {
        allItems.clear()
        countryFilterList = allItems
        notifyDataSetChanged()
    }

    /**
     * Filters whatever countryFilterList holds at the moment, not allItems. Any other enum value,
     * or a null start for INTEVALLO, leaves the list unchanged. It does not redraw, so the caller
     * must notify.
     */
    fun filterByDate(filter: FilterDate, start: LocalDate?, end: LocalDate?) {
        when (filter) {
            FilterDate.ULTIMO_MESE -> {
                // Calendar months count from 0, hence the +1. In March, Calendar gives 2, so this
                // builds LocalDate(year, 3, 1).
                val firstDayOfCurrentMonth = LocalDate(
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    1
                )
                val oggi = LocalDate(
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                )

                Timber.d("$firstDayOfCurrentMonth $oggi")

                val ultimiTrentaGiorni: ArrayList<ListaMovimenti> = arrayListOf()
                for (movimento in countryFilterList) {
                    // Splitting dataValuta on "/" gives day, month and year in that order. A value
                    // without three numeric parts throws.
                    val data = LocalDate(
                        movimento.dataValuta.split("/")[2].toInt(),
                        movimento.dataValuta.split("/")[1].toInt(),
                        movimento.dataValuta.split("/")[0].toInt()
                    )
                    // Both ends are inclusive, from the 1st of the current month through today.
                    if (data >= firstDayOfCurrentMonth && data <= oggi) {
                        ultimiTrentaGiorni.add(movimento)
                    }
                }
                countryFilterList = ultimiTrentaGiorni
            }
            FilterDate.INTEVALLO -> {
                if (start != null) {
                    val ultimiTrentaGiorni: ArrayList<ListaMovimenti> = arrayListOf()
                    for (movimento in countryFilterList) {
                        // Whenever a start date is given, end must also be non-null.
                        val endDate = end!!
                        val data = LocalDate(
                            movimento.dataValuta.split("/")[2].toInt(),
                            movimento.dataValuta.split("/")[1].toInt(),
                            movimento.dataValuta.split("/")[0].toInt()
                        )
                        // Both ends of the chosen range are inclusive.
                        if (data >= start && data <= endDate) {
                            ultimiTrentaGiorni.add(movimento)
                        }
                    }
                    countryFilterList = ultimiTrentaGiorni
                }
            }
            else -> {
            }
        }
    }

    /**
     * Rebuilds countryFilterList from allItems by the sign of importoS. A "-" marks an outgoing
     * amount (USCITE), no "-" an incoming one (ENTRATE), and TUTTI keeps every item. It does not
     * redraw.
     */
    fun filterByInOut(movimenti: FilterMovimenti) {
        when (movimenti) {
            FilterMovimenti.TUTTI -> {
                val m: ArrayList<ListaMovimenti> = arrayListOf()
                for (movimento in allItems) {
                    if (movimento.importoS.contains("-")) m.add(movimento)
                    else if (!movimento.importoS.contains("-")) m.add(movimento)
                }
                countryFilterList = m
            }
            FilterMovimenti.ENTRATE -> {
                val m: ArrayList<ListaMovimenti> = arrayListOf()
                for (mov in allItems) {
                    if (!mov.importoS.contains("-")) m.add(mov)
                }
                countryFilterList = m
            }
            FilterMovimenti.USCITE -> {
                val m: ArrayList<ListaMovimenti> = arrayListOf()
                for (mov in allItems) {
                    if (mov.importoS.contains("-")) m.add(mov)
                }
                countryFilterList = m
            }
            else -> {
            }
        }
    }

    /**
     * Order matters. reset restores the full list, filterByInOut rebuilds from allItems, and
     * filterByDate then narrows that result. A single redraw at the end shows it.
     */
    fun filtra(filters: FiltersMovimenti) {
        reset()
        filterByInOut(filters.movimenti)
        filterByDate(filters.date, filters.start, filters.end)
        notifyDataSetChanged()
    }

    fun reset() {
        countryFilterList = allItems
        notifyDataSetChanged()
    }

    /**
     * The position indexes countryFilterList, the same list that getItemCount sizes.
     */
    override fun onBindViewHolder(holder: MovimentiViewHolder, position: Int) {
        val item = countryFilterList[position]
        holder.date.text = item.dataValuta
        holder.description.text = item.descrizione.lowercase(Locale.getDefault())
        holder.import.text = "${item.importoS.lowercase(Locale.getDefault())} €"
        // A "-" anywhere in importoS colours the amount red; otherwise it is green.
        if (item.importoS.contains("-")) holder.import.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.red
            )
        )
        else holder.import.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.green
            )
        )

        // The first keyword found picks the icon, checked in this order: ACCREDITO, PAGAMENTO,
        // PRELIEVO, and otherwise the logo. Matching ignores case.
        if (item.descrizione.contains("ACCREDITO", ignoreCase = true)) holder.icon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_pagamento
            )
        )
        else if (item.descrizione.contains(
                "PAGAMENTO",
                ignoreCase = true
            )
        ) holder.icon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_uscita
            )
        )
        else if (item.descrizione.contains("PRELIEVO", ignoreCase = true)) holder.icon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_prelievo
            )
        )
        else holder.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_logo_new_2
                )
            )


        // Every fifth row also shows a native ad
        if (position % 5 == 0 && areAdsEnabled()) {
            // Positions 0, 5, 10 and so on show the card. Both branches set visibility on every
            // bind because holders are reused, and a recycled ad row would otherwise keep its
            // card.
            holder.separator.visibility = View.VISIBLE
            holder.adCard.visibility = View.VISIBLE
            // Loading runs on the main dispatcher. forNativeAd fills the holder's ad view once an
            // ad arrives.
            CoroutineScope(Dispatchers.Main).launch {
                AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                    .forNativeAd { nativeAd ->
                        holder.adView.styles = styles
                        holder.adView.setNativeAd(nativeAd)
                    }
                    .build().run {
                        loadAd(adrequest)
                    }
            }
        } else {
            holder.separator.visibility = View.GONE
            holder.adCard.visibility = View.GONE
        }

    }

    /**
     * Each row inflates item_movimento without attaching it, since RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovimentiViewHolder {
        return MovimentiViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_movimento, parent, false)
        )
    }

    /**
     * Text search always starts from allItems, so it discards any sign or date filter applied
     * earlier.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val str = constraint.toString()
                // Empty text restores the full list; otherwise descriptions are matched without
                // regard to case.
                // Computed off the main thread; only publishResults replaces the shown list.
                val filteredList = if (str.isEmpty()) {
                    // This returns allItems itself, so the published list again shares the object
                    // that appends change.
                    this@MyMovimentoRecyclerViewAdapter.allItems
                } else {
                    val filtered = arrayListOf<ListaMovimenti>()
                    for (item in this@MyMovimentoRecyclerViewAdapter.allItems) {
                        if (item.descrizione.contains(str, ignoreCase = true)) {
                            filtered.add(item)
                        }
                    }
                    filtered
                }

                // The chosen list travels to publishResults through FilterResults.values.
                return FilterResults().apply { values = filteredList }

            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // Shows the list computed in performFiltering, on the main thread.
                countryFilterList = results?.values as ArrayList<ListaMovimenti>
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Counts the displayed list, not allItems, so the number of rows follows the current filter.
     */
    override fun getItemCount() = countryFilterList.size


}
