/*
 * Presents a flow of topic-with-author lists as a flow of domain topic lists; collecting it
 * collects the source through a GetTopicsMapCollector carrying the repository, reset flag and
 * user.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicWithAuthor
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetTopicsMapFlow(
    val flow: Flow<List<TopicWithAuthor>>,
    val repository: TopicsRepository,
    val reset: Boolean,
    val user: User?,
) : Flow<List<Topic>> {
    override suspend fun collect(collector: FlowCollector<List<Topic>>) {
        flow.collect(
            GetTopicsMapCollector(collector, repository, reset, user)
        )
    }
}
