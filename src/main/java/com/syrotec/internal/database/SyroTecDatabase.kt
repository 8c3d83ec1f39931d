/*
 * Declares the Room database over users, topics, messages, replies, message content and analytics
 * events, and opens it. The schema is at version 6; databases at versions 3, 4 or 5 are upgraded
 * by automatic migrations, and a version with no migration path has its tables dropped and
 * recreated, losing their rows.
 */
package com.syrotec.internal.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.syrotec.internal.database.dao.AnalyticsEventsDao
import com.syrotec.internal.database.dao.MessagesDao
import com.syrotec.internal.database.dao.RepliesDao
import com.syrotec.internal.database.dao.TopicsDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.database.model.AnalyticsEventEntity
import com.syrotec.internal.database.model.MessageContentEntity
import com.syrotec.internal.database.model.MessageEntity
import com.syrotec.internal.database.model.ReplyEntity
import com.syrotec.internal.database.model.TopicEntity
import com.syrotec.internal.database.model.UserEntity

/**
 * exportSchema writes each version's schema to JSON, which Room compares to generate the automatic
 * migration steps.
 */
@Database(
    entities = [
        UserEntity::class,
        TopicEntity::class,
        MessageEntity::class,
        ReplyEntity::class,
        MessageContentEntity::class,
        AnalyticsEventEntity::class
    ],
    version = 6,
    autoMigrations = [
        AutoMigration(from = 3, to = 6),
        AutoMigration(from = 4, to = 6),
        AutoMigration(from = 5, to = 6)
    ],
    exportSchema = true
)
/**
 * Room generates the concrete class and the bodies of the DAO accessors.
 */
abstract class SyroTecDatabase : RoomDatabase() {

    /**
     * Each accessor returns the generated DAO bound to this database.
     */
    abstract fun topicsDao(): TopicsDao
    abstract fun messagesDao(): MessagesDao
    abstract fun repliesDao(): RepliesDao
    abstract fun analyticsDao(): AnalyticsEventsDao
    abstract fun userDao(): UsersDao

    companion object {

        /**
         * Changing the file name "syrotec" would open a new, empty database.
         */
        fun createDb(context: Context) = Room.databaseBuilder(
            context,
            SyroTecDatabase::class.java,
            "syrotec"
        ).fallbackToDestructiveMigration().build()
    }
}
