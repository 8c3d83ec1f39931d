/*
 * Stores and reads message rows and their content rows through Room. Writes go through four
 * adapters built in the constructor, which share the column-binding helpers below, and run on
 * Room's coroutine executor inside an explicit transaction. Reads either return plain
 * MessageEntity lists or build MessageFull values. For those, the message rows are read first and
 * their distinct content and author ids are collected into maps. Those maps are then filled by
 * batched IN queries and joined in memory. RepliesDao_Impl also calls the static helpers here, so
 * changes to their binding order or null handling affect both DAOs.
 */
package com.syrotec.internal.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrotec.internal.database.model.MessageContentEntity;
import com.syrotec.internal.database.model.MessageEntity;
import com.syrotec.internal.database.model.MessageFull;
import com.syrotec.internal.database.model.MessageWithContent;
import com.syrotec.internal.database.model.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of MessagesDao. A MessageFull takes its content from Message_Content by
 * contentId and its author from User by authorId, in the same transaction as the message rows.
 */
public final class MessagesDao_Impl extends MessagesDao {
    /**
     * The database every adapter and query here runs against; it is also handed to the static
     * fetch helpers, which take it as a parameter.
     */
    private final RoomDatabase __db;
    /**
     * Inserts content rows with INSERT OR REPLACE, so a row whose contentId already exists is
     * replaced rather than rejected.
     */
    private final EntityInsertionAdapter<MessageContentEntity> __insertionAdapterOfMessageContentEntity;
    private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;
    private final EntityDeletionOrUpdateAdapter<MessageContentEntity> __updateAdapterOfMessageContentEntity;
    private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

    public MessagesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMessageContentEntity = new EntityInsertionAdapter<MessageContentEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0): a content id of 0 lets SQLite assign a new one.
                return "INSERT OR REPLACE INTO `Message_Content` (`contentId`,`text`,`url`,`previewUrl`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageContentEntity content) {
                bindContent(statement, content);
            }
        };
        // Message inserts also replace on conflict; the nullif on the first parameter lets SQLite
        // assign the messageId when the entity carries 0, the same way the content insert does.
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Message` (`messageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimetype`,`version`,`deleted`,`reported`,`liked`,`isEdit`,`repliesCount`,`likesCount`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                bindMessage(statement, message);
            }
        };
        // Content updates use UPDATE OR REPLACE: if the new contentId collides with a different
        // existing row, SQLite removes that row instead of failing the update.
        this.__updateAdapterOfMessageContentEntity = new EntityDeletionOrUpdateAdapter<MessageContentEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Message_Content` SET `contentId` = ?,`text` = ?,`url` = ?,`previewUrl` = ? WHERE `contentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageContentEntity content) {
                bindContent(statement, content);
                // Parameters 1 to 4 come from bindContent, so the WHERE key is parameter 5 and the
                // row is matched by the same id it is set to.
                statement.bindLong(5, content.getContentId());
            }
        };
        // Message updates use UPDATE OR ABORT, so a constraint conflict fails the statement
        // instead of replacing another row.
        this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Message` SET `messageId` = ?,`authorId` = ?,`chatId` = ?,`contentId` = ?,`prevId` = ?,`type` = ?,`mimetype` = ?,`version` = ?,`deleted` = ?,`reported` = ?,`liked` = ?,`isEdit` = ?,`repliesCount` = ?,`likesCount` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `messageId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                bindMessage(statement, message);
                // bindMessage fills the 16 SET parameters, so the WHERE messageId must be
                // parameter 17.
                statement.bindLong(17, message.getMessageId());
            }
        };
    }

    /**
     * Binds the four content columns in the order both content queries list them; contentId is
     * always bound as a number, while text, url and previewUrl may be null.
     */
    static void bindContent(SupportSQLiteStatement statement, MessageContentEntity content) {
        statement.bindLong(1, content.getContentId());
        bindNullable(statement, 2, content.getText());
        bindNullable(statement, 3, content.getUrl());
        bindNullable(statement, 4, content.getPreviewUrl());
    }

    /**
     * Null-aware binders: a null value becomes SQL NULL, and any other value uses the matching
     * typed bind.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /**
     * Booleans are stored as 0 or 1, which readBoolean turns back with != 0; null stays NULL, so a
     * three-state isEdit survives the round trip.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1L : 0L);
        }
    }

    /**
     * Positions must match the column order of both message queries in the constructor, so moving
     * a column there means moving it here. prevId, mimetype and isEdit are bound null-aware; the
     * three flags are written as 0 or 1.
     */
    private static void bindMessage(SupportSQLiteStatement statement, MessageEntity message) {
        statement.bindLong(1, message.getMessageId());
        statement.bindLong(2, message.getAuthorId());
        statement.bindLong(3, message.getChatId());
        statement.bindLong(4, message.getContentId());
        bindNullable(statement, 5, message.getPrevId());
        statement.bindString(6, message.getType());
        bindNullable(statement, 7, message.getMimetype());
        statement.bindLong(8, message.getVersion());
        statement.bindLong(9, message.getDeleted() ? 1L : 0L);
        statement.bindLong(10, message.getReported() ? 1L : 0L);
        statement.bindLong(11, message.getLiked() ? 1L : 0L);
        bindNullable(statement, 12, message.isEdit());
        statement.bindLong(13, message.getRepliesCount());
        statement.bindLong(14, message.getLikesCount());
        statement.bindLong(15, message.getCreatedAt());
        statement.bindLong(16, message.getUpdatedAt());
    }

    /**
     * Readers for nullable columns: each finds the column by name, throws if the cursor lacks it,
     * and returns null for SQL NULL instead of a default value.
     */
    static String readString(Cursor c, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getString(index);
    }

    static Long readLong(Cursor c, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getLong(index);
    }

    static Boolean readBoolean(Cursor c, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(index) ? null : c.getInt(index) != 0;
    }

    /**
     * Builds a MessageEntity from the cursor's current row. Columns are looked up by name, so the
     * order of SELECT * does not matter, but every named column must exist or
     * getColumnIndexOrThrow throws.
     */
    private static MessageEntity readMessage(Cursor c) {
        return new MessageEntity(
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "messageId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "authorId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "chatId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "contentId")),
                readLong(c, "prevId"),
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "type")),
                readString(c, "mimetype"),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "version")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deleted")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "reported")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "liked")) != 0,
                readBoolean(c, "isEdit"),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "repliesCount")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "likesCount")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "createdAt")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "updatedAt")));
    }

    /**
     * Fills the map's keys (content ids) with their Message_Content rows, as Room does for a
     * @Relation.
     */
    static void fetchContents(RoomDatabase db, HashMap<Long, MessageContentEntity> contents) {
        // Nothing to look up; this also stops the recursion when a batch ends up empty.
        if (contents.isEmpty()) return;
        // SQLite caps bound parameters per statement, so a larger key set is split into batches of
        // MAX_BIND_PARAMETER_CNT keys, each filled by a recursive call and copied back; with a
        // limit of 999 and 2500 ids, the batches hold 999, 999 and 502.
        if (contents.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            HashMap<Long, MessageContentEntity> batch = new HashMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (Long id : contents.keySet()) {
                batch.put(id, null);
                if (batch.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchContents(db, batch);
                    // putAll only overwrites values of keys already in contents, so the key set
                    // being iterated does not change structurally during the loop.
                    contents.putAll(batch);
                    batch = new HashMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            // Flushes the last partial batch, e.g. the 502 remaining ids in the example above.
            if (!batch.isEmpty()) {
                fetchContents(db, batch);
                contents.putAll(batch);
            }
            return;
        }
        // One placeholder per key; the binding loop walks the same key set, so placeholders and
        // ids line up.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM `Message_Content` WHERE `contentId` IN (");
        StringUtil.appendPlaceholders(sql, contents.size());
        sql.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), contents.size());
        int index = 1;
        for (Long id : contents.keySet()) {
            statement.bindLong(index++, id);
        }
        // An id with no matching row keeps its null value, so callers get null content for it.
        Cursor c = DBUtil.query(db, statement, false, null);
        try {
            while (c.moveToNext()) {
                MessageContentEntity content = new MessageContentEntity(
                        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "contentId")),
                        readString(c, "text"), readString(c, "url"), readString(c, "previewUrl"));
                // Keyed by the row's own contentId, which is one of the requested keys, so the
                // lookup replaces its null placeholder.
                contents.put(content.getContentId(), content);
            }
        } finally {
            // Release returns the statement to Room's shared pool, so it must not be touched after
            // this.
            c.close();
            statement.release();
        }
    }

    /** Binds the ids into "... IN (...)" of sqlStart + placeholders + ")". */
    static RoomSQLiteQuery inQuery(String sqlStart, List<Long> ids) {
        // The caller owns the returned statement and must release it, as readMessages and
        // readReplies do; a null id is bound as NULL.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(sqlStart);
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        return statement;
    }

    /** Runs a DELETE ... IN (...) on Room's transaction executor. */
    static Object executeDelete(final RoomDatabase db, final String sqlStart, final List<Long> ids, Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable in a transaction context; the statement is
        // compiled per call, so nothing is shared between deletes.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder sql = StringUtil.newStringBuilder();
                sql.append(sqlStart);
                StringUtil.appendPlaceholders(sql, ids.size());
                sql.append(")");
                SupportSQLiteStatement statement = db.compileStatement(sql.toString());
                int index = 1;
                for (Long id : ids) {
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id);
                    }
                    index++;
                }
                // The delete runs inside an explicit transaction; if it throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back.
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking read on the calling thread. It asserts that it is not inside a suspending
     * transaction and always releases the statement, so each statement can be passed here only
     * once.
     */
    private List<MessageEntity> readMessages(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            ArrayList<MessageEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(readMessage(c));
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    /** Reads the message rows with content and author; the caller holds the transaction. */
    private List<MessageFull> readMessagesFull(RoomSQLiteQuery statement) {
        // The statement is not released here: the flow callables re-run it on each change and
        // release it in finalize, and getMessageSuspend releases it itself.
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            ArrayList<MessageEntity> messages = new ArrayList<>(c.getCount());
            HashMap<Long, MessageContentEntity> contents = new HashMap<>();
            HashMap<Long, UserEntity> authors = new HashMap<>();
            while (c.moveToNext()) {
                MessageEntity message = readMessage(c);
                messages.add(message);
                // Keys go in with null values so each distinct contentId and authorId is fetched
                // once, however many messages share it.
                contents.put(message.getContentId(), null);
                authors.put(message.getAuthorId(), null);
            }
            // Both fetches fill the maps in place; a message whose content or author row is
            // missing gets null for that part of its MessageFull.
            fetchContents(__db, contents);
            TopicsDao_Impl.fetchUsers(__db, authors);
            ArrayList<MessageFull> result = new ArrayList<>(messages.size());
            for (MessageEntity message : messages) {
                result.add(new MessageFull(message, contents.get(message.getContentId()), authors.get(message.getAuthorId())));
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * The rows, their content and their authors come from three separate queries, so one
     * transaction keeps them consistent with each other.
     */
    private List<MessageFull> readMessagesFullInTransaction(RoomSQLiteQuery statement) {
        __db.beginTransaction();
        try {
            List<MessageFull> result = readMessagesFull(statement);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageEntity> getMessages(List<Long> messageIds) {
        // readMessages releases the statement that inQuery acquired.
        return readMessages(inQuery("SELECT * FROM message WHERE messageId in (", messageIds));
    }

    @Override
    public List<MessageEntity> getMessages(long chatId) {
        // Messages of one chat, oldest first by createdAt.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE chatId = ? ORDER BY createdAt ASC", 1);
        statement.bindLong(1, chatId);
        return readMessages(statement);
    }

    @Override
    public Flow<List<MessageFull>> getMessagesFlow(long chatId) {
        // The statement is acquired once and re-run on every table change, so it is released only
        // when the callable is finalized, never after a single run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE chatId = ? ORDER BY createdAt ASC", 1);
        statement.bindLong(1, chatId);
        // The flow re-queries when Message, Message_Content or User change, because a MessageFull
        // reads all three; the true flag marks the query as running in a transaction.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Message_Content", "User", "Message"}, new Callable<List<MessageFull>>() {
            @Override
            public List<MessageFull> call() {
                return readMessagesFullInTransaction(statement);
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object getMessageSuspend(long messageId, Continuation<? super MessageFull> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE messageId = ?", 1);
        statement.bindLong(1, messageId);
        // Unlike the flows, this runs once, so the statement is released in finally; the
        // cancellation signal lets Room stop the query if the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<MessageFull>() {
            @Override
            public MessageFull call() {
                try {
                    List<MessageFull> rows = readMessagesFullInTransaction(statement);
                    // Returns null when no row has this id.
                    return rows.isEmpty() ? null : rows.get(0);
                } finally {
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<MessageFull> getMessageFlow(long messageId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE messageId = ?", 1);
        statement.bindLong(1, messageId);
        // Emits null while no message with this id exists, and emits again on any change to the
        // three listed tables.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Message_Content", "User", "Message"}, new Callable<MessageFull>() {
            @Override
            public MessageFull call() {
                List<MessageFull> rows = readMessagesFullInTransaction(statement);
                return rows.isEmpty() ? null : rows.get(0);
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public MessageEntity getMessage(long messageId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE messageId = ?", 1);
        statement.bindLong(1, messageId);
        // Blocking single-row lookup; readMessages releases the statement.
        List<MessageEntity> rows = readMessages(statement);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public Object insertContent(final List<MessageContentEntity> messagesContent, Continuation<? super List<Long>> continuation) {
        // insertAndReturnIdsList yields one row id per entity in input order, including the ids
        // SQLite assigned where contentId was 0.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    List<Long> ids = __insertionAdapterOfMessageContentEntity.insertAndReturnIdsList(messagesContent);
                    __db.setTransactionSuccessful();
                    return ids;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertLinkedWithContent(final List<MessageEntity> messages, Continuation<? super Unit> continuation) {
        // Inserts message rows only; if no content row matches a message's contentId,
        // readMessagesFull pairs it with null content.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMessageEntity.insert(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final MessageContentEntity messageContent, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Writes one content row through the OR REPLACE update adapter, matched by its
                    // contentId.
                    __updateAdapterOfMessageContentEntity.handle(messageContent);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final MessageEntity message, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Matched by messageId; if no row has that id, the update affects nothing.
                    __updateAdapterOfMessageEntity.handle(message);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteContent(List<Long> ids, Continuation<? super Unit> continuation) {
        // Removes content rows by id; messages that point to them are left in place.
        return executeDelete(__db, "DELETE FROM message_content WHERE contentId in (", ids, continuation);
    }

    @Override
    public Object delete(List<Long> ids, Continuation<? super Unit> continuation) {
        // Removes message rows by messageId in one transaction.
        return executeDelete(__db, "DELETE FROM message WHERE messageId in (", ids, continuation);
    }

    @Override
    public Object deleteReplies(List<Long> ids, Continuation<? super Unit> continuation) {
        // Removes every Reply row whose parentMessageId is in the list, in its own transaction.
        return executeDelete(__db, "DELETE FROM reply WHERE parentMessageId in (", ids, continuation);
    }

    @Override
    public Object insert(final List<MessageWithContent> messages, Continuation<? super Unit> continuation) {
        // Runs the inherited insert inside one Room transaction, so every statement it issues
        // commits or rolls back together.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return MessagesDao_Impl.super.insert(messages, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object update(final long messageId, final Function1<? super MessageFull, MessageFull> transform, Continuation<? super Unit> continuation) {
        // The inherited update for one message runs inside one transaction, so no other write
        // lands between its read and its write.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return MessagesDao_Impl.super.update(messageId, transform, transactionContinuation);
            }
        }, continuation);
    }
}
