/*
 * Runs a search screen. The query typed into the action bar's SearchView is capped at 50
 * characters and posted to the view model, and each result update comes back to the RecyclerView
 * adapter. Loading state, result count and errors are merged into one ListViewLiveData, which
 * ListStateDefaultObserver renders on a placeholder view. Errors reach that merge because
 * handleCommonError re-posts each CommonError into errorLiveData. The query live data also picks
 * the placeholder's empty text. Window insets are applied by hand so the app bar, search container
 * and list clear the system bars and the keyboard, and tapping a result logs an analytics event
 * and opens its topic.
 */
package com.syrotec.internal.main.presentation.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syrotec.R
import com.syrotec.internal.domain.model.SearchQueryResult
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.SearchResultType
import com.syrotec.internal.main.presentation.adapter.search.SearchAdapter
import com.syrotec.internal.main.presentation.fragment.base.BaseViewModelFragment
import com.syrotec.internal.main.presentation.livedata.ListStateDefaultObserver
import com.syrotec.internal.main.presentation.livedata.ListViewLiveData
import com.syrotec.internal.main.presentation.util.ScreenMode
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder
import com.syrotec.internal.main.presentation.util.analyticsEvent
import com.syrotec.internal.main.presentation.util.attrColor
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.initDefaultActionBar
import com.syrotec.internal.main.presentation.util.safeNavigate
import com.syrotec.internal.main.presentation.util.showKeyboard
import com.syrotec.internal.main.presentation.util.tintMenuDrawables
import com.syrotec.internal.main.presentation.view.ListPlaceholderView
import com.syrotec.internal.main.presentation.view.setupForSearch
import com.syrotec.internal.main.presentation.viewmodel.SearchViewModel
import com.syrotec.internal.main.util.isQ
import com.syrotec.internal.main.util.isR

internal class SearchFragment : BaseViewModelFragment<SearchViewModel>() {

    /**
     * Scoped to this fragment by viewModels(), so the view model and its last results outlive view
     * recreation and configuration changes while the fragment exists.
     */
    override val viewModel: SearchViewModel by viewModels()

    override val screenMode: ScreenMode = ScreenMode.NORMAL

    /**
     * Holds the search action item from the latest onCreateOptionsMenu call, and is null until the
     * menu has been created.
     */
    private var searchMenuItem: MenuItem? = null

    /**
     * Created once with the fragment and reused across view recreations, with click and load-more
     * callbacks routed to SearchItemsListenerImpl.
     */
    private val searchAdapter: SearchAdapter = SearchAdapter(SearchItemsListenerImpl(), imageLoader)

    /**
     * Receives every CommonError passed to handleCommonError and serves as the error source of the
     * combined list live data.
     */
    val errorLiveData = MutableLiveData<CommonError>()

    /**
     * Deferred because ListViewLiveDataProvider reads viewModel, and a viewModels() delegate can't
     * be resolved before the fragment is attached. The first read happens in onViewCreated, and
     * the same instance is reused afterwards.
     */
    private val listLiveDataLazy: Lazy<ListViewLiveData> = lazy(
        ListViewLiveDataProvider(this)
    )

    val listLiveData: LiveData<ListViewLiveData.ListState>
        get() = listLiveDataLazy.value

    /**
     * Insets are added to the paddings recorded in initialParams rather than to the current ones,
     * so repeated inset passes give the same values instead of stacking.
     */
    override fun applyWindowInsets(
        container: View,
        insets: WindowInsetsCompat,
        initialParams: List<ViewLayoutParamsHolder>
    ) {
        // If the app bar or the search container has no recorded params, the method returns
        // without touching any view.
        val appBarParams = initialParams.firstOrNull { it.viewId == R.id.appBar } ?: return

        val searchContainerParams =
            initialParams.firstOrNull { it.viewId == R.id.searchContainer } ?: return

        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Example: an initial top padding of 8 px with a 24 px status bar gives 32 px.
        val appBarTopPadding = appBarParams.paddings.top + systemInsets.top

        val isKeyboardShown = insets.isVisible(WindowInsetsCompat.Type.ime())
        val keyboardBottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        container.findViewById<View>(R.id.appBar).updatePadding(
            top = appBarTopPadding
        )

        // Keyboard height counts only while the IME is visible; otherwise the container keeps its
        // initial bottom padding. Example: an initial 16 px with a 300 px keyboard gives 316 px.
        val searchContainerBottomPadding = keyboardBottomInset.takeIf {
            isKeyboardShown
        } ?: 0

        container.findViewById<View>(R.id.searchContainer).updatePadding(
            bottom = searchContainerParams.paddings.bottom + searchContainerBottomPadding
        )

        // The list gets the system bar inset only from Android Q on, and none while the keyboard is shown
        if (isQ()) {
            // With the keyboard up the list gets no bottom offset; otherwise it clears the bottom
            // system bar by systemInsets.bottom.
            val listViewBottomPadding = if (isKeyboardShown) {
                0
            } else {
                systemInsets.bottom
            }

            // Android R and later apply the offset as list padding, while Q applies it as a bottom
            // margin.
            if (isR()) {
                container.findViewById<View>(R.id.recyclerView)?.updatePadding(
                    bottom = listViewBottomPadding
                )
            } else {
                container.findViewById<View>(R.id.recyclerView)?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = listViewBottomPadding
                }
            }
        }
    }

    /**
     * Runs the base handling first, then posts the error for the placeholder. postValue delivers
     * on the main thread later, and if several errors are posted before delivery, only the last
     * one arrives.
     */
    override fun handleCommonError(error: CommonError) {
        super.handleCommonError(error)
        errorLiveData.postValue(error)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations rebinds updated rows in place instead of cross-fading
            // them.
            supportsChangeAnimations = false
        }
        recyclerView.adapter = searchAdapter
    }

    private fun setupSearchView(searchView: SearchView) {
        // Tints the close button with the theme's colorPrimary.
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            .setColorFilter(
                searchView.context.attrColor(android.R.attr.colorPrimary),
                PorterDuff.Mode.SRC_IN
            )
        // Puts the query of the last results back into the field without submitting it, so a
        // recreated menu shows the earlier search; the value is null when no results exist yet.
        val currentQuery = viewModel.searchResultsLiveData.value?.query
        searchView.setQuery(currentQuery, false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default submit handling in place after the
            // keyboard is hidden.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.hideKeyboard()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Caps the query at 50 characters. A 55-character text is cut to its first 50, and
                // that text is written back into the field before it is posted.
                val searchText = newText!!.let {
                    // Max length is 50
                    if (it.length <= 50) {
                        it
                    } else {
                        it.substring(0, 50).also { newLimitedText ->
                            searchView.setQuery(newLimitedText, false)
                        }
                    }
                }
                // The same live data is observed by SearchQueryTextHandler, so each posted query
                // also updates the empty text.
                viewModel.searchQueryMutableLiveData.postValue(searchText)
                return false
            }
        })
        // The keyboard opens only on a fresh screen, not when the fragment is restored.
        if (!isFromRestore) {
            searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text).showKeyboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search view is never set up.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.syrotec_menu_search, menu)
        tintMenuDrawables(menu, R.id.action_search)
        // The action view is cast straight to SearchView, so the cast throws if the menu supplies
        // any other view class.
        searchMenuItem = menu.findItem(R.id.action_search).also {
            setupSearchView(it.actionView as SearchView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.syrotec_fragment_search, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Closes the keyboard whenever the fragment stops, so it does not stay open over the next
        // screen.
        view?.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDefaultActionBar(null)

        setupRecyclerView(view.findViewById(R.id.recyclerView))

        val listPlaceholderView: ListPlaceholderView = view.findViewById(R.id.listPlaceholderView)
        listPlaceholderView.setupForSearch()

        // Every observer here is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again on each new view.
        listLiveData.observe(
            viewLifecycleOwner,
            ListStateDefaultObserver(
                listPlaceholderView,
                listPlaceholderView,
                listPlaceholderView
            )
        )
        // The handler's invoke is passed as a function reference, which Kotlin converts into an
        // Observer.
        viewModel.searchQueryMutableLiveData.observe(viewLifecycleOwner, SearchQueryTextHandler(listPlaceholderView)::invoke)
        viewModel.searchResultsLiveData.observe(viewLifecycleOwner, SearchResultObserver())
    }

    /**
     * Forwards each results update, together with the query that produced it, to the adapter.
     */
    private inner class SearchResultObserver : Observer<SearchQueryResult> {
        override fun onChanged(value: SearchQueryResult) {
            onSearchResults(value)
        }

        private fun onSearchResults(searchResult: SearchQueryResult) {
            searchAdapter.submitSearchResults(
                items = searchResult.results,
                query = searchResult.query
            )
        }
    }

    private inner class SearchItemsListenerImpl : SearchAdapter.SearchItemsListener {
        override fun onItemClicked(item: SearchResult) {
            // Records the topic id and the result type derived from the item.
            analyticsEvent(AnalyticsEvent.SearchItemClickEvent(item.common.topicId, SearchResultType.fromSearchResult(item)))
            Log.e("SEARCH",item.toString())
            Log.e("SEARCH",(item is SearchResult.MessageSearchResult).toString())
            // Message results open the topic at that message with reply id 0, while reply results
            // also pass their reply id.
            if (item is SearchResult.MessageSearchResult) {
                findNavController().safeNavigate(
                    SearchFragmentDirections.actionSearchToTopic(
                        topicId = item.common.topicId,
                        messageId = item.messageId,
                        replyId = 0L
                    )
                )
            } else if (item is SearchResult.ReplySearchResult) {
                findNavController().safeNavigate(
                    SearchFragmentDirections.actionSearchToTopic(
                        topicId = item.common.topicId,
                        messageId = item.messageId,
                        replyId = item.replyId
                    )
                )
            }
            findNavController().safeNavigate(
                SearchFragmentDirections.actionSearchToTopic(
                    topicId = item.common.topicId,
                    messageId = 0L,
                    replyId = 0L
                )
            )
        }

        /**
         * Takes the query from the adapter and leaves paging to the view model.
         */
        override fun onLoadMore(query: String) {
            viewModel.loadMore(query)
        }
    }

    /**
     * Chooses the placeholder's empty text from the current query.
     */
    private class SearchQueryTextHandler(private val view: ListPlaceholderView) : (String) -> Unit {
        override fun invoke(s: String) {
            updateEmptyText(s = s)
        }

        private fun updateEmptyText(s: String) {
            Log.e("SEARCH",s.length.toString())
            // A query of two or more characters gets the no-results text, and shorter queries,
            // including the empty one, get the no-query text. Example: "a" gives the no-query text
            // and "ab" gives the no-results text.
            if(s.length >= 2){
                view.setEmptyViewTextRes(R.string.syrotec_search_empty)
            }else if(s.length <= 50){
                view.setEmptyViewTextRes(R.string.syrotec_search_empty_no_query)
            }
        }
    }


    /**
     * Builds the combined list live data from the view model's loading flag, the result count
     * mapped from each results update, and the fragment's error live data, with no refresh source.
     */
    private class ListViewLiveDataProvider(private val fragment: SearchFragment) : () -> ListViewLiveData {
        override fun invoke(): ListViewLiveData {
            return ListViewLiveData(
                loadingLiveData = fragment.viewModel.loadingInProgressLiveData,
                refreshingLiveData = null,
                itemsCountLiveData = Transformations.map(fragment.viewModel.searchResultsLiveData) { searchResult ->
                    searchResult.results.size
                },
                errorLiveData = fragment.errorLiveData
            )
        }
    }

}
