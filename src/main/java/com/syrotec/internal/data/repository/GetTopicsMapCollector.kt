/*
 * Maps each emitted list of topic-with-author records to domain topics for the given user, trims
 * it to the repository's limit and removes deleted topics before emitting the list downstream.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.data.mappers.mapToTopic
import com.syrotec.internal.database.model.TopicWithAuthor
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class GetTopicsMapCollector(
    val collector: FlowCollector<List<Topic>>,
    val repository: TopicsRepository,
    val reset: Boolean,
    val user: User?
) : FlowCollector<List<TopicWithAuthor>> {
    override suspend fun emit(value: List<TopicWithAuthor>) {
        val topics = value.map {
            it.mapToTopic(
                user?.id ?: -1L,
                user != null && !user.isCommonUser,
            )
        }

        // The limit is read from the repository on every emission and applied before filtering, so
        // a limit of 10 with 2 deleted topics among the first 10 emits 8.
        collector.emit(
            topics.take(
                repository.getTopicsLimit(
                    reset
                )
            ).filterNot {
                it.deleted
            }
        )
    }
}
