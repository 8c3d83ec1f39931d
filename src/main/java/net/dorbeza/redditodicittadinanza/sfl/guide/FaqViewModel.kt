/*
 * Filters the FAQ list from FaqRepository by search text and the isSFL flag, and publishes the
 * ranked question–answer pairs through questionAndAnswers. Each call to onFaqSearchChanged cancels
 * the previous job and starts a new collector on the getFaqs() flow, which filters again on every
 * emitted list. Setting isSFL restarts the search with an empty query.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class FaqViewModel(val repository: FaqRepository) : ViewModel(), KoinComponent {

    private val mutableQuestionAndAnswers = MutableLiveData<FaqListViewData>()

    val questionAndAnswers: LiveData<FaqListViewData> = mutableQuestionAndAnswers

    // The screen sets it once the first search has started, so the search runs again with it
    var isSFL = true
        set(value) {
            field = value
            onFaqSearchChanged("")
        }
    /**
     * Job of the running search; it is replaced on each call, so only the latest query keeps
     * collecting.
     */
    private var searchJob: Job? = null

    init {
        onFaqSearchChanged("")
        repository.getFaq()
    }

    fun onFaqSearchChanged(text: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            repository.getFaqs().collect { list ->
                val titleMatch = mutableListOf<Faq>()
                val secondTry = mutableListOf<Faq>()
                list?.let {
                    // Keeps only entries whose isSFL equals the flag; an empty text is contained
                    // in every title, so all of those entries are listed.
                    it.filter { if (isSFL) it.isSFL else !it.isSFL }
                        .forEach { faq ->
                            when {
                                // Once cancelled, this emission is dropped before anything is
                                // posted, so a stale query stops early.
                                !isActive -> return@collect
                                faq.title.contains(text, true) -> titleMatch.add(faq)
                                // Subsequence match: the text "crt" fits the title "Certificato"
                                // (c, r, t in order), and such entries rank after the direct
                                // matches.
                                faq.title.fuzzyContains(text) -> secondTry.add(faq)
                                faq.description.contains(text, true) -> titleMatch.add(faq)
                                faq.id.contains(text, true) -> titleMatch.add(faq)
                            }
                        }
                }
                val matches = titleMatch + secondTry
                val result = matches.map {
                    when {
                        !isActive -> return@collect
                        else ->  QuestionAndAnswer(it.title, it.description)
                    }

                }

                // postValue is used because the collector runs on Dispatchers.Default, off the
                // main thread.
                mutableQuestionAndAnswers.postValue(FaqListViewData(text, result))
            }
        }
    }
}
