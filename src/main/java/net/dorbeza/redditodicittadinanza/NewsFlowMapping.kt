/*
 * Adapts a String flow into a news-list flow: each collection wraps the downstream collector in
 * NewsFlowCollector, which re-reads stored news per value.
 */
package net.dorbeza.redditodicittadinanza

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.dorbeza.redditodicittadinanza.news.NewsModel

class NewsFlowMapping(
    private val source: Flow<String>
) : Flow<List<NewsModel>> {
    override suspend fun collect(collector: FlowCollector<List<NewsModel>>) {
        source.collect(NewsFlowCollector(collector))
    }
}
