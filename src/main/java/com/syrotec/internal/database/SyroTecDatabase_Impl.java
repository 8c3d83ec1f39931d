/*
 * Builds and checks the SQLite schema of six tables plus Room's identity table, and hands out the
 * DAOs. createOpenHelper wraps a RoomOpenHelper around the delegate defined inside it and passes
 * that callback to the configured SupportSQLiteOpenHelper factory. A new file goes through
 * createAllTables and onCreate, and a file stored below version 6 goes through the migrations and
 * then onValidateSchema. Every open of a file goes through onOpen, which also starts change
 * tracking. The invalidation tracker and clearAllTables name the same six tables. Each DAO getter
 * builds its implementation once per database object and shares it between threads.
 */
package com.syrotec.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrotec.internal.database.dao.AnalyticsEventsDao;
import com.syrotec.internal.database.dao.AnalyticsEventsDao_Impl;
import com.syrotec.internal.database.dao.MessagesDao;
import com.syrotec.internal.database.dao.MessagesDao_Impl;
import com.syrotec.internal.database.dao.RepliesDao;
import com.syrotec.internal.database.dao.RepliesDao_Impl;
import com.syrotec.internal.database.dao.TopicsDao;
import com.syrotec.internal.database.dao.TopicsDao_Impl;
import com.syrotec.internal.database.dao.UsersDao;
import com.syrotec.internal.database.dao.UsersDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.migrations.Migration3To6;
import app.db.migrations.Migration4To6;
import app.db.migrations.Migration5To6;

/**
 * Room's implementation of SyroTecDatabase: the version-6 schema of the six entities, and the
 * automatic migrations 3, 4 and 5 to 6 of app.db.migrations.
 */
public final class SyroTecDatabase_Impl extends SyroTecDatabase {
    /**
     * These DAOs are created lazily. The fields are volatile so that a DAO written inside its
     * getter's synchronized block is seen fully built by threads reading it on the unlocked fast
     * path.
     */
    private volatile TopicsDao _topicsDao;
    private volatile MessagesDao _messagesDao;
    private volatile RepliesDao _repliesDao;
    private volatile AnalyticsEventsDao _analyticsEventsDao;
    private volatile UsersDao _usersDao;

    /**
     * Room calls this while setting up the database object. The helper it returns opens the file
     * and, through the callback built here, creates, migrates, validates and opens the schema.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 6 is the schema version. A new file is created at 6, and a file stored at a lower
        // version makes RoomOpenHelper look for a migration path to 6 among the configured
        // migrations, followed by schema validation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // User has no foreign keys of its own and is the parent that Topic, Message and
                // Reply reference through authorId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `userName` TEXT NOT NULL, `role` INTEGER NOT NULL, `avatarUrl` TEXT, `reported` INTEGER NOT NULL, `banned` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // pinned is the only nullable INTEGER column here, and onValidateSchema expects it
                // nullable too. No column has a default, so every NOT NULL column needs a value on
                // insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`topicId` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT, `authorId` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `contentUpdatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `messagesCount` INTEGER NOT NULL, `pinned` INTEGER, PRIMARY KEY(`topicId`), FOREIGN KEY(`authorId`) REFERENCES `User`(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Message references Message_Content, which is created two statements later.
                // SQLite checks a foreign-key parent only when rows are written, so the order of
                // these CREATE statements does not matter. AUTOINCREMENT stops SQLite from reusing
                // the id of a deleted highest row; it tracks this in sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `authorId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `prevId` INTEGER, `type` TEXT NOT NULL, `mimetype` TEXT, `version` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `isEdit` INTEGER, `repliesCount` INTEGER NOT NULL, `likesCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, FOREIGN KEY(`authorId`) REFERENCES `User`(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Topic`(`topicId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentId`) REFERENCES `Message_Content`(`contentId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Reply spells the column mimeType, while Message spells it mimetype.
                // onValidateSchema keys its expected columns by these exact spellings, so each
                // table must keep its own.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Reply` (`replyId` INTEGER NOT NULL, `parentMessageId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `prevId` INTEGER, `type` TEXT NOT NULL, `mimeType` TEXT, `version` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `reported` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isEdit` INTEGER, PRIMARY KEY(`replyId`), FOREIGN KEY(`authorId`) REFERENCES `User`(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Topic`(`topicId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`parentMessageId`) REFERENCES `Message`(`messageId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`contentId`) REFERENCES `Message_Content`(`contentId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Message_Content has no foreign keys. Once foreign keys are on, a content row
                // must exist before any Message or Reply row that names its contentId is inserted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message_Content` (`contentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `url` TEXT, `previewUrl` TEXT)");
                // No other table refers to Analytics; each row holds one non-null text value under
                // an AUTOINCREMENT id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL)");
                // This is Room's bookkeeping table; its single row holds the schema identity hash
                // that RoomOpenHelper reads back when the file is opened.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must stay identical to the first hash string passed to
                // RoomOpenHelper at the end of the delegate. A stored hash that matches neither of
                // the two strings given there makes opening fail with an IllegalStateException.
                // INSERT OR REPLACE on a fixed id keeps the table at one row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3f1c2a4d5e6f7081a2b3c4d5e6f7a80')");
            }

            // RoomOpenHelper calls this when it falls back to recreating the schema instead of
            // migrating, then calls createAllTables. room_master_table is not dropped; the
            // createAllTables run rewrites its row.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `User`");
                db.execSQL("DROP TABLE IF EXISTS `Topic`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                db.execSQL("DROP TABLE IF EXISTS `Reply`");
                db.execSQL("DROP TABLE IF EXISTS `Message_Content`");
                db.execSQL("DROP TABLE IF EXISTS `Analytics`");
                // mCallbacks can be null when no callback was added to the builder, hence the
                // guard. Each registered callback hears onDestructiveMigration after the drops and
                // before the tables are built again.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // RoomOpenHelper runs this right after createAllTables on a brand-new file, so builder
            // callbacks can fill the fresh tables. It is not called for a file that is migrated.
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // The connection is recorded on the database object first. Builder callbacks run last,
            // so they see foreign keys enforced and table tracking already in place.
            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                mDatabase = db;
                // The entities declare foreign keys, so SQLite must enforce them.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking on this connection for the tables listed in
                // createInvalidationTracker, so observers of those tables hear about writes.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Runs before any migration. It removes triggers Room keeps for syncing FTS content
            // tables.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: the schema declares no FTS table, so there are no sync triggers to put
            // back after migrating.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Room runs this after migrations. Each table's expected shape is compared with what
            // TableInfo.read finds in the file, and the first table that differs ends the check.
            // RoomOpenHelper turns a false result into an IllegalStateException carrying the
            // message, so a migration that leaves a single column off stops the open.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
                // The arguments are name, declared type, NOT NULL, position in the primary key and
                // default value. userId is required and is key column 1, while 0 marks a column
                // outside the key. Types are compared by SQLite affinity, so a file column
                // declared INT still matches INTEGER.
                _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false marks the column nullable. A file in which avatarUrl is NOT NULL counts as
                // a mismatch.
                _columnsUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("banned", new TableInfo.Column("banned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The foreign-key and index sets are empty, not null. User must therefore declare
                // no foreign key and carry no index made by CREATE INDEX, or the comparison fails.
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table's columns, foreign keys and indexes from the file. A missing
                // table reads back with no columns, so it never equals the expectation.
                final TableInfo _existingUser = TableInfo.read(db, "User");
                if (!_infoUser.equals(_existingUser)) {
                    // The message names the table, the entity class and both shapes, because it
                    // becomes the text of the exception.
                    return new RoomOpenHelper.ValidationResult(false, "User(com.syrotec.internal.database.model.UserEntity).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser);
                }

                // Topic expects thirteen columns, with topicId as its only key column.
                final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(13);
                _columnsTopic.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("contentUpdatedAt", new TableInfo.Column("contentUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("messagesCount", new TableInfo.Column("messagesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopic.put("pinned", new TableInfo.Column("pinned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE and ON UPDATE actions,
                // then the child and parent columns as parallel lists; here authorId pairs with
                // userId.
                _foreignKeysTopic.add(new TableInfo.ForeignKey("User", "NO ACTION", "NO ACTION", Arrays.asList("authorId"), Arrays.asList("userId")));
                final TableInfo _infoTopic = new TableInfo("Topic", _columnsTopic, _foreignKeysTopic, new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTopic = TableInfo.read(db, "Topic");
                if (!_infoTopic.equals(_existingTopic)) {
                    return new RoomOpenHelper.ValidationResult(false, "Topic(com.syrotec.internal.database.model.TopicEntity).\n Expected:\n" + _infoTopic + "\n Found:\n" + _existingTopic);
                }

                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(16);
                // messageId reads back as NOT NULL at key position 1, matching the AUTOINCREMENT
                // key in the CREATE statement.
                _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("prevId", new TableInfo.Column("prevId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("mimetype", new TableInfo.Column("mimetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("repliesCount", new TableInfo.Column("repliesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("likesCount", new TableInfo.Column("likesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Foreign keys are compared as a set, so the order in which they are added does
                // not matter.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysMessage.add(new TableInfo.ForeignKey("User", "NO ACTION", "NO ACTION", Arrays.asList("authorId"), Arrays.asList("userId")));
                _foreignKeysMessage.add(new TableInfo.ForeignKey("Topic", "NO ACTION", "NO ACTION", Arrays.asList("chatId"), Arrays.asList("topicId")));
                _foreignKeysMessage.add(new TableInfo.ForeignKey("Message_Content", "NO ACTION", "NO ACTION", Arrays.asList("contentId"), Arrays.asList("contentId")));
                // Indices are not compared: the migrations to 6 leave indexes on the foreign-key
                // columns of Message and Reply, which the entities don't declare.
                final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, null);
                final TableInfo _existingMessage = TableInfo.read(db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message(com.syrotec.internal.database.model.MessageEntity).\n Expected:\n" + _infoMessage + "\n Found:\n" + _existingMessage);
                }

                // Reply has four foreign keys; the one Message lacks ties parentMessageId to
                // messageId.
                final HashMap<String, TableInfo.Column> _columnsReply = new HashMap<String, TableInfo.Column>(14);
                _columnsReply.put("replyId", new TableInfo.Column("replyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("parentMessageId", new TableInfo.Column("parentMessageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("prevId", new TableInfo.Column("prevId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReply.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReply = new HashSet<TableInfo.ForeignKey>(4);
                _foreignKeysReply.add(new TableInfo.ForeignKey("User", "NO ACTION", "NO ACTION", Arrays.asList("authorId"), Arrays.asList("userId")));
                _foreignKeysReply.add(new TableInfo.ForeignKey("Topic", "NO ACTION", "NO ACTION", Arrays.asList("chatId"), Arrays.asList("topicId")));
                _foreignKeysReply.add(new TableInfo.ForeignKey("Message", "NO ACTION", "NO ACTION", Arrays.asList("parentMessageId"), Arrays.asList("messageId")));
                _foreignKeysReply.add(new TableInfo.ForeignKey("Message_Content", "NO ACTION", "NO ACTION", Arrays.asList("contentId"), Arrays.asList("contentId")));
                final TableInfo _infoReply = new TableInfo("Reply", _columnsReply, _foreignKeysReply, null);
                final TableInfo _existingReply = TableInfo.read(db, "Reply");
                if (!_infoReply.equals(_existingReply)) {
                    return new RoomOpenHelper.ValidationResult(false, "Reply(com.syrotec.internal.database.model.ReplyEntity).\n Expected:\n" + _infoReply + "\n Found:\n" + _existingReply);
                }

                // Apart from the key, Message_Content holds three nullable texts. A content row
                // may hold any mix of text, url and previewUrl, including none of them.
                final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(4);
                _columnsContent.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContent.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoContent = new TableInfo("Message_Content", _columnsContent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingContent = TableInfo.read(db, "Message_Content");
                if (!_infoContent.equals(_existingContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message_Content(com.syrotec.internal.database.model.MessageContentEntity).\n Expected:\n" + _infoContent + "\n Found:\n" + _existingContent);
                }

                // TableInfo does not record AUTOINCREMENT. An id column without it still passes
                // here, as it would for Message and Message_Content, as long as the columns match.
                final HashMap<String, TableInfo.Column> _columnsAnalytics = new HashMap<String, TableInfo.Column>(2);
                _columnsAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalytics.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAnalytics = new TableInfo("Analytics", _columnsAnalytics, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingAnalytics = TableInfo.read(db, "Analytics");
                if (!_infoAnalytics.equals(_existingAnalytics)) {
                    return new RoomOpenHelper.ValidationResult(false, "Analytics(com.syrotec.internal.database.model.AnalyticsEventEntity).\n Expected:\n" + _infoAnalytics + "\n Found:\n" + _existingAnalytics);
                }
                // This is reached only when all six tables match their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b3f1c2a4d5e6f7081a2b3c4d5e6f7a80", "5e0f2c9a7d1b3e4f6a8c0d2e4f6a8b0c");
        // The name comes from the builder; a null name gives an in-memory database. The callback
        // is the RoomOpenHelper above, so every create, upgrade and open of the file goes through
        // the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory is the one the builder was given, so the SQLite implementation underneath is
        // chosen outside this class.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only the six
        // base tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers register by table name, so these names must match the tables the DAOs query.
        // Registering an observer for a name missing here fails.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User", "Topic", "Message", "Reply", "Message_Content", "Analytics");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        // Getting the writable database first opens the file if needed, running creation or
        // migrations before anything is deleted.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction. defer_foreign_keys switches itself off at
            // every commit or rollback, so it is set only after the transaction has begun.
            super.beginTransaction();
            // Rows point at each other; the foreign keys are checked at commit, when all are gone.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Without the deferral, this first delete would fail as soon as any Topic, Message or
            // Reply row still named one of the users, because NO ACTION keys are checked at the
            // end of each statement.
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `Topic`");
            _db.execSQL("DELETE FROM `Message`");
            _db.execSQL("DELETE FROM `Reply`");
            _db.execSQL("DELETE FROM `Message_Content`");
            _db.execSQL("DELETE FROM `Analytics`");
            // If any delete throws before this line, endTransaction rolls everything back and the
            // tables keep their rows.
            super.setTransactionSuccessful();
        } finally {
            // The deferred foreign-key checks run at this commit, when all six tables are already
            // empty.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller holds an outer
            // transaction, endTransaction has not committed yet and the file is left as it is.
            if (!_db.inTransaction()) {
                // Rebuilds the file so the pages freed by the deletes are given back and the file
                // can shrink.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs. When the
        // database is initialised, Room looks each listed class up among the converter instances
        // given to the builder and fails if one is missing.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TopicsDao.class, TopicsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RepliesDao.class, RepliesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AnalyticsEventsDao.class, AnalyticsEventsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UsersDao.class, UsersDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so no AutoMigrationSpec has to be passed to the builder for any migration listed
        // below.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * The autoMigrations that the @Database annotation declares: 3, 4 and 5 straight to 6.
     */
    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A new list is built on each call. At initialisation Room adds these to the configured
        // migrations, skipping any whose start and end versions a builder-supplied migration
        // already covers. RoomOpenHelper then searches them for a path to version 6.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        _autoMigrations.add(new Migration3To6());
        _autoMigrations.add(new Migration4To6());
        _autoMigrations.add(new Migration5To6());
        return _autoMigrations;
    }

    @Override
    public TopicsDao topicsDao() {
        // This is the fast path without locking, once the DAO exists; only the first callers take
        // the lock.
        if (_topicsDao != null) {
            return _topicsDao;
        }
        // Locking on the database object and checking again means two threads that both missed the
        // fast path still share one TopicsDao_Impl.
        synchronized (this) {
            if (_topicsDao == null) {
                _topicsDao = new TopicsDao_Impl(this);
            }
            return _topicsDao;
        }
    }

    /**
     * Built once in the same way as topicsDao, with its own volatile field and the same lock on
     * the database object.
     */
    @Override
    public MessagesDao messagesDao() {
        if (_messagesDao != null) {
            return _messagesDao;
        }
        synchronized (this) {
            if (_messagesDao == null) {
                _messagesDao = new MessagesDao_Impl(this);
            }
            return _messagesDao;
        }
    }

    /**
     * The same once-only creation, so every caller gets one RepliesDao_Impl per database object.
     */
    @Override
    public RepliesDao repliesDao() {
        if (_repliesDao != null) {
            return _repliesDao;
        }
        synchronized (this) {
            if (_repliesDao == null) {
                _repliesDao = new RepliesDao_Impl(this);
            }
            return _repliesDao;
        }
    }

    /**
     * The getter and field names differ from the DAO type, but creation follows the same locked
     * pattern.
     */
    @Override
    public AnalyticsEventsDao analyticsDao() {
        if (_analyticsEventsDao != null) {
            return _analyticsEventsDao;
        }
        synchronized (this) {
            if (_analyticsEventsDao == null) {
                _analyticsEventsDao = new AnalyticsEventsDao_Impl(this);
            }
            return _analyticsEventsDao;
        }
    }

    /**
     * userDao returns one UsersDao_Impl per database object, built under the shared lock.
     */
    @Override
    public UsersDao userDao() {
        if (_usersDao != null) {
            return _usersDao;
        }
        synchronized (this) {
            if (_usersDao == null) {
                _usersDao = new UsersDao_Impl(this);
            }
            return _usersDao;
        }
    }
}
