package net.dorbeza.redditodicittadinanza

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import net.dorbeza.redditodicittadinanza.news.NewsModel

class NewsFlowCollector(
    private val collector: FlowCollector<List<NewsModel>>
) : FlowCollector<String> {
    // Each upstream value only triggers a reload of the news stored in the preferences.
    override suspend fun emit(value: String) {
        // The upstream string itself is never parsed; a missing preference falls back to "[]", an
        // empty list.
        collector.emit(
            PH.prefs.getString(PH.PREF_NEWS, "[]")
                .let { Gson().fromJson(it, FlowableNewsType().type) }
        )
    }

}
