/*
 * Runs debounced searches and exposes their results as LiveData. At init it obtains a result flow
 * from the search-flow use case; on success it starts collecting that flow into
 * searchResultsMutableLiveData and then observes the query LiveData. Each query change is trimmed
 * and passed to performSearch, which cancels the previous job and launches a new search after a
 * 500 ms delay. Results reach the UI through the shared flow rather than from performSearch
 * itself.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.SearchQueryResult
import com.syrotec.internal.domain.usecase.factory.SearchUseCaseFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel("scope_search") {
    /**
     * Starting with an empty string means observeForever delivers "" straight away, so the first
     * search runs with an empty query.
     */
    val searchQueryMutableLiveData = MutableLiveData<String>("")
    private val searchUseCaseFactory: SearchUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(SearchUseCaseFactory::class),
        emptyParametersHolder()
    ) as SearchUseCaseFactory
    /**
     * Kept so performSearch can cancel a pending search: with the 500 ms delay, a burst of query
     * changes leaves just the last one running.
     */
    private var currentSearchJob: Job? = null

    private inner class QueryObserver : Observer<String> {
        override fun onChanged(value: String) {
            // Handle query logic directly in the observer
            val query = value.trim()
            performSearch(query)
        }
    }
    private val queryObserver = QueryObserver()

    private val searchResultsMutableLiveData = MutableLiveData<SearchQueryResult>()
    val searchResultsLiveData: LiveData<SearchQueryResult>
        get() = searchResultsMutableLiveData
    private var lastQuery: String = ""

    init {
        initSearchFlow()
    }

    fun initSearchFlow() {
        val searchFlowUseCase = searchUseCaseFactory.getSearchFlowUseCase()
        // The observer is registered inside onSuccess, after collection has started, so no query
        // search is launched before results can be received.
        launch(
            useCase = searchFlowUseCase,
            onSuccess = { flowResult ->
                // Start collecting from the flow
                collectResults(flowResult)

                // Start observing LiveData changes only after the flow is obtained
                searchQueryMutableLiveData.observeForever(queryObserver)
            }
        )
    }

    // 새로운 검색어를 처리하는 함수
    fun performSearch(query: String) {
        // 기존 작업 취소
        currentSearchJob?.cancel()
        // 새로운 검색 작업 시작
        val searchUseCase = searchUseCaseFactory.getSearchUseCase(query)
        currentSearchJob = launchWithProgress(
            delayBeforeExecution = suspend {
                delay(500) // 0.5초 대기
            },
            useCase = searchUseCase
        )
    }

    /**
     * Not tracked in currentSearchJob, so a later performSearch does not cancel it.
     */
    fun loadMore(query: String) {
        val searchMoreUseCase = searchUseCaseFactory.getSearchMoreUseCase(query)
        launch(
            useCase = searchMoreUseCase
        )
    }

    /**
     * An observeForever observer is not tied to any lifecycle, so it must be removed here to stop
     * query handling.
     */
    override fun onCleared() {
        // Remove the observer to prevent memory leaks
        searchQueryMutableLiveData.removeObserver(queryObserver)
        super.onCleared()
    }

    fun collectResults(flow: Flow<SearchQueryResult>) {
        viewModelScope.launch {
            // postValue can be called from any thread; values posted in quick succession may be
            // merged into the latest one.
            flow.collect { result ->
                searchResultsMutableLiveData.postValue(result)
            }
        }
    }
}
