/*
 * Shows a card's account movements, taken from the shared view model's cache when it holds any and
 * otherwise fetched for the alias in the fragment arguments. Results arrive as one-shot events on
 * the movimenti flow. A success builds the adapter or appends a further page to it, loading drives
 * the swipe spinner, and an error shows a snackbar. Scrolling to the list's end requests the next
 * page, and isLoaded blocks a second request until the pending one succeeds or fails.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.mateware.snacky.Snacky
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FMovimentiBinding
import net.dorbeza.redditodicittadinanza.utils.Result
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MovimentiFragment : BaseFragment() {

    private val binding: FMovimentiBinding by FragmentViewBindingDelegate(FMovimentiBinding::class.java, this)
    var adapter: MyMovimentoRecyclerViewAdapter? = null
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so its cache and filter
     * outlive this fragment while it navigates to the filter screen and back.
     */
    val mViewModel: MovimentiViewModelNew by sharedViewModel()
    /**
     * True while a next-page request is pending; the scroll listener sets it, and an appended
     * success or an error clears it.
     */
    var isLoaded: Boolean = false


    private fun popBack(view: View) {
        findNavController().popBackStack()
    }

    private fun onTitleClick(view: View) {
        findNavController().popBackStack()
    }

    private fun onRefresh(alias: String?) {
        adapter?.clear()
        mViewModel.checkMovimenti(alias!!)
    }

    /**
     * Same as onRefresh but started from the update button, so the spinner is switched on here
     * instead of by the swipe gesture.
     */
    private fun onUpdateClick(alias: String?, view: View) {
        binding.swipe.isRefreshing = true
        adapter?.clear()
        mViewModel.checkMovimenti(alias!!)
    }

    private fun openFilters(view: View) {
        findNavController().navigate(R.id.action_movimentiFragment2_to_movimentiFilterFragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.f_movimenti, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so an adapter left from an earlier view is
        // dropped and the list gets a fresh one from the cache or the first success.
        adapter = null
        val alias = requireArguments().getString("cardAlias", "")

        viewModel.changeVisibilityBottomBar(false)

        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton).setOnClickListener(this::popBack)
        binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle).text = "MOVIMENTI"
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle).setOnClickListener(this::onTitleClick)
        binding.swipe?.setOnRefreshListener { onRefresh(alias) }

        // The shared view model keeps its last result, so a result is handled by one view only.
        mViewModel.movimenti.asLiveData().observe(this.viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result) {
                is Result.Success -> {
                    val now = System.currentTimeMillis()
                    // Relative time with one-second granularity between PH's stored update time
                    // and now, so a time 90 seconds back reads as 1 minute ago.
                    val texts = DateUtils.getRelativeTimeSpanString(PH.lastUpdateMillisMovimenti, now, DateUtils.SECOND_IN_MILLIS)
                    binding.lastsync?.text = "Ultimo aggiornamento $texts"
                    binding.swipe.isRefreshing = false


                    // A null adapter means nothing is shown yet, so the result becomes the whole
                    // list; otherwise it is a further page. onRefresh and onUpdateClick clear the
                    // adapter without nulling it, so a refresh also lands in the append branch.
                    if (adapter == null) {
                        // Each batch is sorted by value date, newest first, on its own before
                        // being shown.
                        adapter = MyMovimentoRecyclerViewAdapter(ArrayList(result.data.sortedByDescending { it.getDataValutaDate() }))
                        binding.list.adapter = adapter
                    } else {
                        // Index of the last row before appending: with 40 rows it is 39, and the
                        // scroll below goes to row 40, the first appended one.
                        val insertIndex = adapter!!.itemCount - 1
                        adapter?.addOtherValues(ArrayList(result.data.sortedByDescending { it.getDataValutaDate() }))
                        binding.list.scrollToPosition(insertIndex + 1)
                        isLoaded = false
                    }
                }
                is Result.Loading -> {
                    binding.swipe.isRefreshing = result.isLoading
                }
                is Result.Error -> {
                    // On error the spinner stops and isLoaded is cleared, so scrolling to the end
                    // again retries the page.
                    binding.swipe.isRefreshing = false
                    isLoaded = false
                    Snacky.builder()
                            .setActivity(requireActivity())
                            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.orange))
                            .setDuration(0)
                            .setText(result.exception.message)
                            .error()
                            .show()
                }
            }
        }

        val cachedValues = mViewModel.getLocalMovimenti(alias)
        // Cached movements are shown without a request; only a null or empty cache triggers the
        // first fetch.
        if (cachedValues.isNullOrEmpty()) {
            mViewModel.checkMovimenti(alias)
        } else {

            adapter = MyMovimentoRecyclerViewAdapter(ArrayList(cachedValues.sortedByDescending { it.getDataValutaDate() }))
            binding.list.adapter = adapter

        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke filters the adapter's rows; returning false leaves the search
                // view's own handling in place.
                adapter?.filter?.filter(newText)
                return false
            }

        })
        binding.updateButton.setOnClickListener { onUpdateClick(alias, it) }
        binding.filters.setOnClickListener(this::openFilters)

        // The filter is collected only while the fragment's view is at least started. Non-success filter
        // results are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.filter.collect { filter ->
                if (filter is Result.Success)
                    // If no adapter exists yet, this filter is dropped, not kept for later.
                    adapter?.filtra(filter.data)
            }
        }

        val now = System.currentTimeMillis()
        val texts = DateUtils.getRelativeTimeSpanString(PH.lastUpdateMillisMovimenti, now, DateUtils.SECOND_IN_MILLIS)
        // Also set at view creation, so the label shows the stored time when the list comes from
        // the cache and no success arrives.
        binding.lastsync.text = "Ultimo aggiornamento $texts"

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // bottom of the list reached: load the next page (40 items per page)
                if ( !recyclerView.canScrollVertically(130) ){
                    // Requests only once scrolling has settled and no page is pending, so repeated
                    // idle events at the bottom issue one request.
                    if(recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !isLoaded){
                        isLoaded = true
                        Log.e("RepatriationFragment", "Scroll end reached")
                        adapter?.let {
                             // Page number is derived from rows already shown at 40 per page, a
                             // partial page counting as shown: 40 rows request page 2, 45 page 3.
                             mViewModel.checkMovimenti(alias, ((it.itemCount + 39) / 40 + 1).toString())
                        }


                    }

                }
            }
        })



    }

    override fun onDestroy() {
        super.onDestroy()


    }

}
