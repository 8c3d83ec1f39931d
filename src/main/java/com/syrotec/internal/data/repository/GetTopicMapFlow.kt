/*
 * Presents a flow of topic-with-author records as a flow of domain topics by collecting the source
 * through a GetTopicMapCollector bound to the user.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.database.model.TopicWithAuthor
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetTopicMapFlow(
    val flow: Flow<TopicWithAuthor>,
    val user: User?
) : Flow<Topic> {
    override suspend fun collect(collector: FlowCollector<Topic>) {
        // Each collect call collects the source again with a new mapping collector.
        flow.collect(
            GetTopicMapCollector(collector, user)
        )
    }
}
