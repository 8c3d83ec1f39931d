/*
 * Keeps a local store of topics and their authors in step with a remote topics API, and exposes
 * that store as flows of domain topics. Write and fetch calls go to the API first and change the
 * DAOs only after a response with no exception. Screens then observe the rows through getTopics
 * and getTopic. A stored counter of all loaded topics serves as the paging offset. That counter,
 * or the subscribed row count, is read and raised under a companion mutex, and window fetches are
 * serialized by a second mutex.
 */
package com.syrotec.internal.data.repository

import com.syrotec.internal.api.body.CreateTopicBody
import com.syrotec.internal.api.body.ReportTopicBody
import com.syrotec.internal.api.rest.TopicsApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.map
import com.syrotec.internal.data.mappers.mapToTopic
import com.syrotec.internal.data.mappers.mapToTopicEntity
import com.syrotec.internal.data.mappers.mapToUser
import com.syrotec.internal.data.mappers.mapToUserEntity
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.data.mappers.toSuccessfulResponse
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.TopicsDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.database.model.UserEntity
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Two mutexes live in the companion object, so every instance of this class shares them, not just
 * this one.
 */
internal class TopicsRepository(
    private val topicsApi: TopicsApi,
    private val filesRepository: IFilesRepository,
    private val topicsDao: TopicsDao,
    private val keyValueDao: KeyValueDao,
    private val usersDao: UsersDao,
) : ITopicsRepository {
    /**
     * Inserts the author before the topic, so the stored topic row has its user present. On an
     * error response, nothing is written and the exception is returned.
     */
    private suspend fun fetchTopic(topicId: Long): Result<Unit, Throwable> {
        val response = topicsApi.getTopic(topicId)
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        val topic = body.chat.mapToTopicEntity()
        val user = body.author.mapToUserEntity()
        usersDao.insert(user)
        topicsDao.insert(listOf(topic))
        return Result.success(Unit)
    }

    /**
     * In subscribed mode the limit is the number of subscribed rows. Otherwise it is the stored
     * all-topics value, and a missing value gives 0.
     */
    internal suspend fun getTopicsLimit(subscribed: Boolean): Int = limitMutex.withLock {
        (if (subscribed) topicsDao.getSubscribedTopicsCount() else keyValueDao.getTopicsLimitAll()) ?: 0
    }

    /**
     * Returns null when no profile id is stored or no user row matches it.
     */
    private suspend fun getProfile(): UserEntity? {
        val id = getProfileId() ?: return null

        return usersDao.getUser(id)
    }

    private fun getProfileId(): Long? = keyValueDao.getProfileId()

    /**
     * Uploads the optional image first and stops with the upload failure before any topic request
     * is sent. A null file sends a null avatar id.
     */
    override suspend fun createTopic(title: String, file: File?): Result<Long, Throwable> {
        val avatarId = file?.let {
            val uploadResult = filesRepository.uploadImage(it)
            uploadResult.failureOrNull()?.let { ex -> return Result.failure(ex) }
            uploadResult.getOrNull()?.id
        }
        val body = CreateTopicBody(title, avatarId)

        val response = topicsApi.create(body)
        response.toException()?.let { return Result.failure(it) }
        val topic = response.toSuccessfulResponse().body
        // The new topic raises the all-topics offset by one, so the next window does not return it
        // again.
        increaseTopicsLimit(subscribed = true, 1)
        increaseTopicsLimit(subscribed = false, 1)
        topicsDao.insert(listOf(topic.mapToTopicEntity()))
        return Result.success(topic.id)
    }

    /**
     * Must not be called while holding limitMutex. Kotlin's Mutex is not reentrant, so that would
     * suspend forever.
     */
    private suspend fun increaseTopicsLimit(subscribed: Boolean, increaseBy: Int) {
        if (increaseBy == 0) return

        limitMutex.withLock {
            // Only the limit for all topics is stored; the subscribed limit is the subscribed topics count
            if (!subscribed) {
                // Worked example: a stored 40 and increaseBy 19 give 59, and a missing value with
                // increaseBy 5 gives 5.
                val limit = (keyValueDao.getTopicsLimitAll() ?: 0) + increaseBy
                keyValueDao.setTopicsLimitAll(limit)
                log("syrotec-data-topics", "increaseLimit all topics. New value: $limit")
            }
        }
    }

    /**
     * Sends the current limit and the last fetch time, then stores the new fetch time before the
     * rows are written. Topics whose author id is absent from the response's authors are dropped.
     * The limit is not raised here, so updates only refresh already counted topics.
     */
    override suspend fun fetchTopicsUpdates(subscribed: Boolean): Result<Unit, Throwable> {
        val offset = getTopicsLimit(subscribed)
        log("syrotec-data-topics", "fetchTopicsUpdates with limit $offset")
        val response = topicsApi.getUpdates(offset, keyValueDao.getTopicsLastFetchTime())
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        keyValueDao.setTopicsLastFetchTime(body.fetchTime)
        val authorIds = body.authors.map { it.id }
        usersDao.insert(body.authors.map { it.mapToUserEntity() })
        // Any topic is kept only if its authorId matches an author that came in the same response.
        val updatedTopics = body.updatedChats.map { it.mapToTopicEntity() }.filter { authorIds.contains(it.authorId) }
        val pinnedTopic = body.pinnedChat.map { it.mapToTopicEntity() }.filter { authorIds.contains(it.authorId) }
        log("syrotec-data-topics", "fetchTopicsUpdates received updates: ${updatedTopics.size}")
        // The third list is empty because an update response adds no new window topics.
        topicsDao.insert(pinnedTopic, updatedTopics, emptyList())
        return Result.success(Unit)
    }

    /**
     * windowMutex keeps two window fetches from reading the same offset and loading the same page
     * twice.
     */
    override suspend fun fetchTopicsWindow(subscribed: Boolean): Result<Unit, Throwable> =
        windowMutex.withLock {
            val offset = getTopicsLimit(subscribed)
            if (offset != 0) keyValueDao.getTopicsLastFetchTime()
            log("syrotec-data-topics", "fetchTopicsWindow with offset: $offset")
            // Requests a page of 20 ordered by contentUpdatedAt, starting at the current offset.
            val response = topicsApi.getWindow(true, "contentUpdatedAt", 20, offset)
            val exception = response.toException()
            if (exception != null) return@withLock Result.failure(exception)
            val body = response.toSuccessfulResponse().body
            // The fetch time is saved before the inserts, so a later failure in this method still
            // advances it.
            keyValueDao.setTopicsLastFetchTime(body.fetchTime)
            // Keep only topics whose author came with the response
            val authorIds = body.authors.map { it.id }
            val updatedTopics = body.updatedChats.map { it.mapToTopicEntity() }.filter { authorIds.contains(it.authorId) }
            val topics = body.chats.map { it.mapToTopicEntity() }.filter { authorIds.contains(it.authorId) }
            val pinnedChats = body.pinnedChat.map { it.mapToTopicEntity() }.filter { authorIds.contains(it.authorId) }
            usersDao.insert(body.authors.map { it.mapToUserEntity() })
            log("syrotec-data-topics", "fetchTopicsWindow received updates: ${updatedTopics.size}, new topics: ${topics.size}, pinned chats: ${pinnedChats.size} and new limit ${offset + topics.size + pinnedChats.size + updatedTopics.size}")
            log("syrotec-data-topics", pinnedChats.toString())
            log("syrotec-data-topics", topics.sortedWith(compareBy { it.contentUpdatedAt }).toString())

            // Authors were inserted just above, so the topics are written after their users exist.
            topicsDao.insert(pinnedChats, updatedTopics, topics)
            // Worked example: offset 40 with 15 topics, 1 pinned and 3 updated raises the
            // all-topics limit to 59. In subscribed mode nothing is stored, and the next offset is
            // the new subscribed row count.
            increaseTopicsLimit(subscribed, topics.size + pinnedChats.size + updatedTopics.size)
            Result.success(Unit)
        }

    /**
     * The profile is read once, so the id and flag passed to mapToTopic are fixed for the life of
     * this flow. Without a profile the id is -1 and the flag is false.
     */
    override suspend fun getTopic(topicId: Long): Result<Flow<Topic>, Throwable> {
        val profile = getProfile()?.mapToUser()
        val flow = topicsDao.getTopicFlow(topicId)
            .filterNotNull()
            .map { it.mapToTopic(profile?.id ?: -1L, profile != null && !profile.isCommonUser) }
            .flowOn(Dispatchers.Default)
            .conflate()

        // When the row is missing, the topic is fetched once. On success the same flow is
        // returned, and on failure the fetch error is returned.
        return if (topicsDao.getTopic(topicId) != null) Result.success(flow) else {
            fetchTopic(topicId).map { flow }
        }
    }

    /**
     * Null rows are not filtered here, unlike getTopic. Mapping runs on Dispatchers.Default, and
     * conflate lets a slow collector skip to the latest list.
     */
    override suspend fun getTopics(subscribed: Boolean): Flow<List<Topic>> {
        val profile = getProfile()?.mapToUser()
        val flow= if (subscribed) topicsDao.getSubscribedTopics() else topicsDao.getTopics()

        return flow
            .map { list -> list.map { item -> item.mapToTopic(profile?.id ?: -1L, profile != null && !profile.isCommonUser) } }
            .flowOn(Dispatchers.Default)
            .conflate()
    }

    /**
     * The local row changes only when the server reports success. The returned Boolean is that
     * flag, while an error response becomes a failure. The report, subscribe, unmute and
     * unsubscribe methods below follow the same pattern.
     */
    override suspend fun mute(topicId: Long): Result<Boolean, Throwable> {
        val response = topicsApi.mute(topicId)
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        if (body.success) topicsDao.update(topicId) { copy(muted = true) }
        return Result.success(body.success)
    }

    override suspend fun report(topicId: Long): Result<Boolean, Throwable> {
        val body = ReportTopicBody(topicId)

        val response = topicsApi.report(body)
        response.toException()?.let { return Result.failure(it) }
        val action = response.toSuccessfulResponse().body
        if (action.success) topicsDao.update(topicId) { copy(reported = true) }
        return Result.success(action.success)
    }

    override suspend fun subscribe(topicId: Long): Result<Boolean, Throwable> {
        val response = topicsApi.join(topicId)
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        if (body.success) topicsDao.update(topicId) { copy(subscribed = true) }
        return Result.success(body.success)
    }

    override suspend fun unmute(topicId: Long): Result<Boolean, Throwable> {
        val response = topicsApi.unmute(topicId)
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        if (body.success) topicsDao.update(topicId) { copy(muted = false) }
        return Result.success(body.success)
    }

    override suspend fun unsubscribe(topicId: Long): Result<Boolean, Throwable> {
        val response = topicsApi.leave(topicId)
        response.toException()?.let { return Result.failure(it) }
        val body = response.toSuccessfulResponse().body
        if (body.success) topicsDao.update(topicId) { copy(subscribed = false) }
        return Result.success(body.success)
    }

    /**
     * An upload failure is returned as is, with its type mapped to Unit. The edited topic replaces
     * the stored row, and the topic limits stay unchanged.
     */
    override suspend fun updateTopic(topicId: Long, title: String, file: File?): Result<Unit, Throwable> {
        val avatarId = file?.let {
            val uploadResult = filesRepository.uploadImage(it)
            if (uploadResult.isFailure()) return uploadResult.map { Unit }
            uploadResult.getOrNull()?.id
        }
        val body = CreateTopicBody(title, avatarId)

        val response = topicsApi.update(topicId, body)
        response.toException()?.let { return Result.failure(it) }
        val topic = response.toSuccessfulResponse().body
        topicsDao.insert(listOf(topic.mapToTopicEntity()))
        return Result.success(Unit)
    }

    companion object {
        /**
         * Guards the all-topics limit read in getTopicsLimit and its change in
         * increaseTopicsLimit.
         */
        private val limitMutex = Mutex()
        /**
         * Held for the whole of fetchTopicsWindow. limitMutex is taken inside it, always in that
         * order.
         */
        private val windowMutex = Mutex()
    }
}
