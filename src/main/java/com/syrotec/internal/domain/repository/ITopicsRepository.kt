/*
 * Declares topic operations: flows of topic lists chosen by the subscribed flag, a single topic
 * flow wrapped in a Result, and calls to subscribe, mute, report, create and update topics. The
 * Boolean results come in on/off pairs, such as subscribe and unsubscribe.
 */
package com.syrotec.internal.domain.repository

import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Topic
import java.io.File
import kotlinx.coroutines.flow.Flow

interface ITopicsRepository {
    suspend fun getTopics(subscribed: Boolean): Flow<List<Topic>>
    suspend fun fetchTopicsWindow(subscribed: Boolean): Result<Unit, Throwable>
    suspend fun fetchTopicsUpdates(subscribed: Boolean): Result<Unit, Throwable>
    suspend fun getTopic(topicId: Long): Result<Flow<Topic>, Throwable>
    suspend fun subscribe(topicId: Long): Result<Boolean, Throwable>
    suspend fun unsubscribe(topicId: Long): Result<Boolean, Throwable>
    /**
     * The image file defaults to null, so a topic can be created without one.
     */
    suspend fun createTopic(title: String, file: File? = null): Result<Long, Throwable>
    suspend fun updateTopic(topicId: Long, title: String, file: File? = null): Result<Unit, Throwable>
    suspend fun mute(topicId: Long): Result<Boolean, Throwable>
    suspend fun unmute(topicId: Long): Result<Boolean, Throwable>
    suspend fun report(topicId: Long): Result<Boolean, Throwable>
}
