package net.dorbeza.redditodicittadinanza.jobs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Job search: suggestions for the city and the job fields, and the offers page by page for the
 * last chosen keyword (UKW) and place (RGNS).
 */
class JobsViewModel(private val jobsService: JobsService) : ViewModel() {

    private val _autocomplete = MutableStateFlow<List<Suggestion>>(emptyList())
    val autocomplete: Flow<List<Suggestion>> = _autocomplete

    private val _autocompleteWork = MutableStateFlow<List<Suggestion>>(emptyList())
    val autocompleteWork: Flow<List<Suggestion>> = _autocompleteWork

    // Not a StateFlow: two equal pages (two empty ones) must both reach the list
    private val _jobs = MutableSharedFlow<List<Job>>(extraBufferCapacity = 4)
    val jobs: Flow<List<Job>> = _jobs

    private var latestUKW = ""
    private var latestRGNS: Suggestion? = null
    private var page = 0
    private var cityQuery: CoroutineJob? = null
    private var workQuery: CoroutineJob? = null

    /** The page last loaded; 0 before the first one. */
    val latestPage: Int
        get() = page

    fun setLatestUKW(ukw: String) {
        latestUKW = ukw
    }

    fun setLatestRGNS(rgns: Suggestion?) {
        latestRGNS = rgns
    }

    fun setLatestPage(page: Int) {
        this.page = page
    }

    /** City suggestions for the typed text. */
    fun autocomplete(query: String) {
        cityQuery?.cancel()
        cityQuery = viewModelScope.launch(Dispatchers.IO) {
            suggestions(query)?.let { list -> _autocomplete.value = list.filter { it.data?.isCity == true } }
        }
    }

    /** Job suggestions for the typed text, which is also the keyword searched if none is picked. */
    fun autocompleteWork(query: String) {
        latestUKW = query
        workQuery?.cancel()
        workQuery = viewModelScope.launch(Dispatchers.IO) {
            suggestions(query)?.let { list -> _autocompleteWork.value = list.filter { it.data?.isCity != true } }
        }
    }

    private suspend fun suggestions(query: String): List<Suggestion>? = try {
        jobsService.autocomplete(query).suggestions
    } catch (e: Exception) {
        if (Timber.treeCount() > 0) Timber.e(e, "autocomplete")
        null
    }

    /**
     * Loads the page after latestPage. A failed page counts as an empty one, so the list drops its
     * loading row.
     */
    fun searchWork() {
        val next = page + 1
        val body = SearchWorkBody(
            search = latestUKW,
            region = latestRGNS?.value ?: "",
            isCityRegion = latestRGNS?.data?.isCity ?: false,
            page = next
        )
        viewModelScope.launch(Dispatchers.IO) {
            val list = try {
                jobsService.searchWork(body).jobs
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) Timber.e(e, "searchWork")
                emptyList()
            }
            page = next
            _jobs.emit(list)
        }
    }
}
