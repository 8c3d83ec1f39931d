/*
 * Adapts a downstream topic collector so that each incoming topic-with-author record is mapped to
 * a domain topic for the given user before being passed on.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.data.mappers.mapToTopic
import com.syrotec.internal.database.model.TopicWithAuthor
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.model.User
import kotlinx.coroutines.flow.FlowCollector

class GetTopicMapCollector(
    val collector: FlowCollector<Topic>,
    val user: User?
) : FlowCollector<TopicWithAuthor> {
    override suspend fun emit(value: TopicWithAuthor) {
        // A null user maps with id -1 and false; a signed-in user passes true only when not a
        // common user.
        val topic = value.mapToTopic(
            user?.id ?: -1L,
            user != null && !user.isCommonUser,
        )

        collector.emit(topic)
    }
}
