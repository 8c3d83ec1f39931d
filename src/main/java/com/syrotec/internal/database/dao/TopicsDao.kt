/*
 * Room data access for the topic table. The transactional wrappers combine the generated insert,
 * select and update calls, so batch inserts and read-transform-write updates run atomically. The
 * list queries return Flows of TopicWithAuthor that Room re-emits when the table changes.
 */
package com.syrotec.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syrotec.internal.database.model.TopicEntity
import com.syrotec.internal.database.model.TopicWithAuthor
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TopicsDao {

    @Transaction
    open suspend fun insert(pinnedChat: List<TopicEntity>, updates: List<TopicEntity>, newTopics: List<TopicEntity>) {
        insert(pinnedChat)
        insert(updates)
        insert(newTopics)
    }

    /**
     * The read and the write share one transaction, so no other write can land between them. An
     * unknown topicId returns without writing anything.
     */
    @Transaction
    open suspend fun update(topicId: Long, transform: TopicEntity.() -> TopicEntity) {
        val topic = getTopic(topicId)
        topic ?: return
        update(topic.transform())
    }

    /**
     * Pinned topics come first because pinned DESC sorts 1 before 0, and within each group the
     * newest content comes first.
     */
    @Query("SELECT * FROM topic ORDER BY pinned DESC, contentUpdatedAt DESC")
    @Transaction
    abstract fun getTopics(): Flow<List<TopicWithAuthor>>

    @Query("SELECT * FROM topic WHERE subscribed = 1 ORDER BY contentUpdatedAt DESC")
    @Transaction
    abstract fun getSubscribedTopics(): Flow<List<TopicWithAuthor>>

    @Query("SELECT * FROM topic WHERE topicId = :chatId")
    abstract fun getTopic(chatId: Long): TopicEntity?

    @Query("SELECT * FROM topic WHERE topicId = :chatId")
    @Transaction
    abstract fun getTopicFlow(chatId: Long): Flow<TopicWithAuthor>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(topics: List<TopicEntity>)

    @Update
    abstract suspend fun update(topic: TopicEntity)

    @Query("SELECT COUNT(*) FROM topic WHERE subscribed = 1")
    abstract suspend fun getSubscribedTopicsCount(): Int

}
