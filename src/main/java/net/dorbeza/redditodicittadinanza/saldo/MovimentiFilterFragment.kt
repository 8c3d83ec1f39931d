/*
 * A bottom sheet that lets the user pick which movements to show (all, incoming, outgoing) and
 * which dates to cover (all, last month, custom range), writing each choice into a view model
 * shared with the host activity. onViewCreated first checks the radio buttons that match the view
 * model's current filters and only then attaches listeners, so restoring the state triggers no
 * listener. From then on each radio change writes its filter field at once, while the range button
 * opens a date picker whose confirmed selection reaches the view model through
 * onDateRangeSelected. Apply only closes the sheet; clean resets the filters and closes it.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.RadioGroup
import androidx.core.util.Pair
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.DMovimentiFiltersBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.util.Calendar

class MovimentiFilterFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so values written here outlive the sheet's dismissal.
     */
    val viewModel: MovimentiViewModelNew by sharedViewModel()
    val binding: DMovimentiFiltersBinding by FragmentViewBindingDelegate(DMovimentiFiltersBinding::class.java, this)


    /**
     * Runs on every click of the range button, including when it is already checked, so the picker
     * can be reopened. The picker starts with today as both start and end.
     */
    private fun onDateRangeClicked(binding: DMovimentiFiltersBinding, movimentiFilterFragment: MovimentiFilterFragment, view: View) {
        if (binding.rButtonDateRange.isChecked) {
            val calendar = Calendar.getInstance()
            val datePickerBuilder =
                MaterialDatePicker.Builder.dateRangePicker().setSelection(
                    androidx.core.util.Pair(
                        calendar.timeInMillis,
                        calendar.timeInMillis
                    )
                )
            val picker = datePickerBuilder.build()
            picker.addOnNegativeButtonClickListener {
                picker.dismiss()
            }
            // Only a confirmed range changes startDate and endDate; a negative button or cancel
            // leaves any earlier dates in place.
            picker.addOnPositiveButtonClickListener {
                movimentiFilterFragment.onDateRangeSelected(it)
            }
            picker.addOnCancelListener {
                Timber.i("Dismiss cancel")
            }
            // The picker goes on the activity's fragment manager, and the !! throws if this sheet
            // is no longer attached.
            picker.show(movimentiFilterFragment.activity?.supportFragmentManager!!, picker.toString())
            // Set as soon as the picker opens, before any range is confirmed, so the filter can
            // read INTEVALLO while the dates are still null or from an earlier range.
            movimentiFilterFragment.viewModel.filterDate = FilterDate.INTEVALLO
        }

    }

    /**
     * Nothing is saved here, because every choice was already written to the view model when it
     * was made.
     */
    private fun onApplyClicked(movimentiFilterFragment: MovimentiFilterFragment, view: View) {
        movimentiFilterFragment.dismiss()
    }

    private fun onCleanClicked(movimentiFilterFragment: MovimentiFilterFragment, view: View) {
        movimentiFilterFragment.viewModel.resetFilters()
        movimentiFilterFragment.dismiss()
    }

    /**
     * Ids outside the three buttons of this group are ignored.
     */
    private fun onMovimentiFilterChecked(
        movimentiFilterFragment: MovimentiFilterFragment,
        group: RadioGroup, checkedId: Int
    ) {
        when (checkedId) {
            R.id.rButtonAll -> {
                movimentiFilterFragment.viewModel.filterMovimeni = FilterMovimenti.TUTTI
            }
            R.id.rButtonIn -> {
                movimentiFilterFragment.viewModel.filterMovimeni = FilterMovimenti.ENTRATE
            }
            R.id.rButtonOut -> {
                movimentiFilterFragment.viewModel.filterMovimeni = FilterMovimenti.USCITE
            }
        }
    }

    /**
     * rButtonDateRange falls through this when; its filter value is set by the range button's
     * click handler instead.
     */
    private fun onDateFilterChecked(
        movimentiFilterFragment: MovimentiFilterFragment,
        group: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            R.id.rButtonDateAll -> {
                movimentiFilterFragment.viewModel.filterDate = FilterDate.TUTTI
            }
            R.id.rButtonDateLastMonth -> {
                movimentiFilterFragment.viewModel.filterDate = FilterDate.ULTIMO_MESE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d_movimenti_filters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            when (viewModel.filtersMovimenti.movimenti) {
                FilterMovimenti.TUTTI -> rButtonAll.isChecked = true
                FilterMovimenti.ENTRATE -> rButtonIn.isChecked = true
                FilterMovimenti.USCITE -> rButtonOut.isChecked = true
            }
            // For last month and all dates, any stored range is cleared so it cannot carry over; a
            // custom range keeps its dates.
            when (viewModel.filtersMovimenti.date) {
                FilterDate.ULTIMO_MESE -> {
                    viewModel.startDate = null
                    viewModel.endDate = null
                    viewModel.filterDate = FilterDate.ULTIMO_MESE
                    rButtonDateLastMonth.isChecked = true
                }
                FilterDate.INTEVALLO -> {
                    viewModel.filterDate = FilterDate.INTEVALLO
                    rButtonDateRange.isChecked = true
                }
                FilterDate.TUTTI -> {
                    viewModel.startDate = null
                    viewModel.endDate = null
                    viewModel.filterDate = FilterDate.TUTTI
                    rButtonDateAll.isChecked = true
                }
            }
            rgroup1.setOnCheckedChangeListener { group: RadioGroup,
                                                           checkedId: Int ->
                onMovimentiFilterChecked(this@MovimentiFilterFragment, group, checkedId)
            }

            rGroup2.setOnCheckedChangeListener { group: RadioGroup,
                                                           checkedId: Int ->
                onDateFilterChecked(this@MovimentiFilterFragment, group, checkedId)
            }
            rButtonDateRange.setOnClickListener {
                onDateRangeClicked(
                    this,
                    this@MovimentiFilterFragment,
                    it
                )
            }
            apply?.setOnClickListener {
                onApplyClicked(
                    this@MovimentiFilterFragment,
                    it
                )
            }
            clean?.setOnClickListener {
                onCleanClicked(
                    this@MovimentiFilterFragment,
                    it
                )
            }
        }
    }

    private fun onDateRangeSelected(it: Pair<Long, Long>) {
        Timber.i("The selected date range is ${it.first} - ${it.second}")
        // The UTC milliseconds from the picker become a date in the device zone. For example, 0 ms
        // gives 1970-01-01 in a UTC+1 zone but 1969-12-31 in a UTC-5 zone.
        viewModel.startDate = Instant.fromEpochMilliseconds(it.first)
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date
        viewModel.endDate =
            Instant.fromEpochMilliseconds(it.second).toLocalDateTime(TimeZone.currentSystemDefault()).date
        // Setting the dates emits nothing, so filters are recomputed here, after a confirmed range;
        // a radio change recomputes them through the view model's setters.
        viewModel.updateFilters()
    }
}
