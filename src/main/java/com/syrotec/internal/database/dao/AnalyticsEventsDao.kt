/*
 * Queues analytics events in the analytics table, saving them one at a time or in batches, and
 * hands them back while emptying the queue.
 */
package com.syrotec.internal.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.syrotec.internal.database.model.AnalyticsEventEntity

@Dao
abstract class AnalyticsEventsDao {

    @Insert
    abstract fun save(event: AnalyticsEventEntity)

    @Insert
    abstract fun saveAll(events: List<AnalyticsEventEntity>)

    @Query("SELECT * FROM analytics")
    abstract fun getAll(): List<AnalyticsEventEntity>

    @Delete
    abstract fun deleteAll(events: List<AnalyticsEventEntity>)

    /**
     * Deletes exactly the rows just read, matched by their keys, inside one transaction.
     */
    @Transaction
    open fun getAndRemoveAll(): List<AnalyticsEventEntity> {
        return getAll().also(::deleteAll)
    }
}
