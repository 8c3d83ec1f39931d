/*
 * Shows a job search screen with a city field and a work field. Each field sends typed text to
 * JobsViewModel and shows the matching suggestion flow in its dropdown. The search button and the
 * scroll listener ask the view model for jobs, and JobsCollector puts them into the list. Picked
 * suggestions go to the view model through setLatestRGNS and setLatestUKW. All three flows are
 * collected in the view lifecycle scope, so collection stops with the view. The adapter, layout
 * manager and scroll listener are set up in that order before the jobs flow is collected, because
 * each later step reads what an earlier one set.
 */
package net.dorbeza.redditodicittadinanza.jobs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.loadmorerecyclerview.OnLoadMoreListener
import com.google.rvadapter.AdmobNativeAdAdapter
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FJobsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class JobsFragment : BaseFragment() {

    val binding: FJobsBinding by FragmentViewBindingDelegate(FJobsBinding::class.java, this)

    val jobsViewModel: JobsViewModel by viewModel()
    var disableTextChange = false
    lateinit var loadMoreItemsCells: MutableList<Job>
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Public so JobsCollector can clear, fill and refresh it; setupAdapter must run before the
     * jobs flow is collected.
     */
    lateinit var jobsRecyclerListAdapter: JobsRecyclerListAdapter
    lateinit var scrollListener: RecyclerViewLoadMoreScroll

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapterCity = ArrayAdapter<Suggestion>(requireContext(), android.R.layout.simple_list_item_1, mutableListOf())
        binding.autoCompleteTextView.setAdapter(adapterCity)
        binding.autoCompleteTextView.setOnItemClickListener { adapterView, view, position, id -> onCitySelected(adapterCity, this@JobsFragment, adapterView, view, position, id) }
        binding.autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips text put in by choosing a dropdown item and any query under 3 characters:
                // "ab" sends nothing, while "abc" calls autocomplete.
                if (!binding.autoCompleteTextView.isPerformingCompletion && query != null && query.length >= 3) {
                    jobsViewModel.autocomplete(query.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the items in the city dropdown.
            jobsViewModel.autocomplete.collect(CitySuggestionCollector(adapterCity))
        }

        val adapterWork = ArrayAdapter<Suggestion>(requireContext(), android.R.layout.simple_list_item_1, mutableListOf())
        binding.autoCompleteTextViewWork.setAdapter(adapterWork)
        binding.autoCompleteTextViewWork.setOnItemClickListener { adapterView, view, position, id -> onWorkSelected(adapterWork, this@JobsFragment, adapterView, view, position, id) }
        binding.autoCompleteTextViewWork.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                if (!binding.autoCompleteTextViewWork.isPerformingCompletion) {
                    // The work field needs more than 3 characters, one more than the city field:
                    // "abc" sends nothing, while "abcd" queries. An emptied field passes an empty
                    // string to setLatestUKW, and lengths 1 to 3 do nothing.
                    if (query != null && query.length > 3) {
                        jobsViewModel.autocompleteWork(query.toString())
                    } else if (query != null && query.isEmpty()) {
                        jobsViewModel.setLatestUKW("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        viewLifecycleOwner.lifecycleScope.launch {
            jobsViewModel.autocompleteWork.collect(WorkSuggestionCollector(adapterWork))
        }
        // setupScrollListener reads mLayoutManager, so setupLayoutManager must come first.
        setupAdapter()
        setupLayoutManager()
        setupScrollListener()

        binding.search.setOnClickListener { onSearchClick(this@JobsFragment, it) }

        viewLifecycleOwner.lifecycleScope.launch {
            jobsViewModel.jobs.collect(JobsCollector(this@JobsFragment))
        }
    }

    private fun onCitySelected(adapterCity: ArrayAdapter<Suggestion>, jobsFragment: JobsFragment, adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The city field stores the whole Suggestion, while the work field stores only its value.
        jobsViewModel.setLatestRGNS(adapterCity.getItem(position))
    }

    private fun onWorkSelected(adapterWork: ArrayAdapter<Suggestion>, jobsFragment: JobsFragment, adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        jobsViewModel.setLatestUKW(adapterWork.getItem(position)?.value!!)
    }


    private fun onSearchClick(jobsFragment: JobsFragment, it: View?) {
        // Page 0 makes JobsCollector clear the list before adding the results instead of appending
        // them.
        jobsFragment.jobsViewModel.setLatestPage(0)
        jobsFragment.jobsViewModel.searchWork()
    }

    fun loadMore() {
        // JobsCollector removes this row when a page past 1 arrives; for page 0 or 1 it clears the
        // whole list instead.
        jobsRecyclerListAdapter.addLoadingView()
        loadMoreItemsCells = mutableListOf()
        // latestPage is left as it is here, unlike in onSearchClick.
        jobsViewModel.searchWork()
    }

    private fun setupAdapter() {
        jobsRecyclerListAdapter = JobsRecyclerListAdapter()

        // Inserts a native ad after every 4 job items
        val adapterL = AdmobNativeAdAdapter.Builder.with("ca-app-pub-0000000000000000/0000000000", jobsRecyclerListAdapter, "small")
                .adItemIterval(4)
                .build()
        // The RecyclerView gets the ad wrapper, so its rows include ads, while job data is still
        // changed through jobsRecyclerListAdapter.
        binding.listOfJobs.adapter = adapterL
    }

    private fun setupLayoutManager() {
        mLayoutManager = LinearLayoutManager(requireActivity())
        binding.listOfJobs.layoutManager = mLayoutManager
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // relayout for them.
        binding.listOfJobs.setHasFixedSize(true)
        binding.listOfJobs.addItemDecoration(
                DividerItemDecoration(
                        requireContext(),
                        mLayoutManager.orientation
                )
        )
    }

    private fun setupScrollListener() {
        scrollListener = RecyclerViewLoadMoreScroll(mLayoutManager)
        val jobsFragment = this
        // The listener's onLoadMore calls loadMore, which shows a loading row and requests more
        // jobs through searchWork.
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                jobsFragment.loadMore()
            }
        })
        binding.listOfJobs.addOnScrollListener(scrollListener)
    }
}
