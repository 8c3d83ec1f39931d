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

import com.syrotec.internal.database.model.TopicEntity;
import com.syrotec.internal.database.model.TopicWithAuthor;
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
 * Room's implementation of TopicsDao. The author of each topic comes from the User table by
 * authorId, in the same transaction as the topic rows.
 */
public final class TopicsDao_Impl extends TopicsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TopicEntity> __insertionAdapterOfTopicEntity;
    private final EntityDeletionOrUpdateAdapter<TopicEntity> __updateAdapterOfTopicEntity;

    public TopicsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfTopicEntity = new EntityInsertionAdapter<TopicEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Topic` (`topicId`,`title`,`imageUrl`,`authorId`,`deleted`,`subscribed`,`muted`,`reported`,`contentUpdatedAt`,`createdAt`,`updatedAt`,`messagesCount`,`pinned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicEntity topic) {
                bindTopic(statement, topic);
            }
        };
        this.__updateAdapterOfTopicEntity = new EntityDeletionOrUpdateAdapter<TopicEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Topic` SET `topicId` = ?,`title` = ?,`imageUrl` = ?,`authorId` = ?,`deleted` = ?,`subscribed` = ?,`muted` = ?,`reported` = ?,`contentUpdatedAt` = ?,`createdAt` = ?,`updatedAt` = ?,`messagesCount` = ?,`pinned` = ? WHERE `topicId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicEntity topic) {
                bindTopic(statement, topic);
                statement.bindLong(14, topic.getTopicId());
            }
        };
    }

    private static void bindTopic(SupportSQLiteStatement statement, TopicEntity topic) {
        statement.bindLong(1, topic.getTopicId());
        statement.bindString(2, topic.getTitle());
        if (topic.getImageUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, topic.getImageUrl());
        }
        statement.bindLong(4, topic.getAuthorId());
        statement.bindLong(5, topic.getDeleted() ? 1L : 0L);
        statement.bindLong(6, topic.getSubscribed() ? 1L : 0L);
        statement.bindLong(7, topic.getMuted() ? 1L : 0L);
        statement.bindLong(8, topic.getReported() ? 1L : 0L);
        statement.bindLong(9, topic.getContentUpdatedAt());
        statement.bindLong(10, topic.getCreatedAt());
        statement.bindLong(11, topic.getUpdatedAt());
        statement.bindLong(12, topic.getMessagesCount());
        if (topic.getPinned() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, topic.getPinned() ? 1L : 0L);
        }
    }

    private static TopicEntity readTopic(Cursor c) {
        int pinned = CursorUtil.getColumnIndexOrThrow(c, "pinned");
        int imageUrl = CursorUtil.getColumnIndexOrThrow(c, "imageUrl");
        return new TopicEntity(
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "topicId")),
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
                c.isNull(imageUrl) ? null : c.getString(imageUrl),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "authorId")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deleted")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "subscribed")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "muted")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "reported")) != 0,
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "contentUpdatedAt")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "createdAt")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "updatedAt")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "messagesCount")),
                c.isNull(pinned) ? null : c.getInt(pinned) != 0);
    }

    static UserEntity readUser(Cursor c) {
        int avatarUrl = CursorUtil.getColumnIndexOrThrow(c, "avatarUrl");
        return new UserEntity(
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "userId")),
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "userName")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "role")),
                c.isNull(avatarUrl) ? null : c.getString(avatarUrl),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "reported")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "banned")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deleted")) != 0,
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "createdAt")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "updatedAt")));
    }

    /**
     * Fills the map's keys (user ids) with their User rows, as Room does for a @Relation.
     */
    static void fetchUsers(RoomDatabase db, HashMap<Long, UserEntity> users) {
        if (users.isEmpty()) return;
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM `User` WHERE `userId` IN (");
        StringUtil.appendPlaceholders(sql, users.size());
        sql.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), users.size());
        int index = 1;
        for (Long id : users.keySet()) {
            statement.bindLong(index++, id);
        }
        Cursor c = DBUtil.query(db, statement, false, null);
        try {
            while (c.moveToNext()) {
                UserEntity user = readUser(c);
                users.put(user.getUserId(), user);
            }
        } finally {
            c.close();
            statement.release();
        }
    }

    /** Reads the topic rows with their authors; the caller holds the transaction. */
    private List<TopicWithAuthor> readTopicsWithAuthor(RoomSQLiteQuery statement) {
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            ArrayList<TopicEntity> topics = new ArrayList<>(c.getCount());
            HashMap<Long, UserEntity> authors = new HashMap<>();
            while (c.moveToNext()) {
                TopicEntity topic = readTopic(c);
                topics.add(topic);
                authors.put(topic.getAuthorId(), null);
            }
            fetchUsers(__db, authors);
            ArrayList<TopicWithAuthor> result = new ArrayList<>(topics.size());
            for (TopicEntity topic : topics) {
                result.add(new TopicWithAuthor(topic, authors.get(topic.getAuthorId())));
            }
            return result;
        } finally {
            c.close();
        }
    }

    private Flow<List<TopicWithAuthor>> topicsFlow(final String sql, final int argCount, final long arg) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, argCount);
        if (argCount > 0) statement.bindLong(1, arg);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"User", "Topic"}, new Callable<List<TopicWithAuthor>>() {
            @Override
            public List<TopicWithAuthor> call() {
                __db.beginTransaction();
                try {
                    List<TopicWithAuthor> result = readTopicsWithAuthor(statement);
                    __db.setTransactionSuccessful();
                    return result;
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final List<TopicEntity> pinnedChat, final List<TopicEntity> updates, final List<TopicEntity> newTopics, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return TopicsDao_Impl.super.insert(pinnedChat, updates, newTopics, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object update(final long topicId, final Function1<? super TopicEntity, TopicEntity> transform, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return TopicsDao_Impl.super.update(topicId, transform, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Flow<List<TopicWithAuthor>> getTopics() {
        return topicsFlow("SELECT * FROM topic ORDER BY pinned DESC, contentUpdatedAt DESC", 0, 0);
    }

    @Override
    public Flow<List<TopicWithAuthor>> getSubscribedTopics() {
        return topicsFlow("SELECT * FROM topic WHERE subscribed = 1 ORDER BY contentUpdatedAt DESC", 0, 0);
    }

    @Override
    public TopicEntity getTopic(long chatId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE topicId = ?", 1);
        statement.bindLong(1, chatId);
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            return c.moveToFirst() ? readTopic(c) : null;
        } finally {
            c.close();
            statement.release();
        }
    }

    @Override
    public Flow<TopicWithAuthor> getTopicFlow(long chatId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM topic WHERE topicId = ?", 1);
        statement.bindLong(1, chatId);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"User", "Topic"}, new Callable<TopicWithAuthor>() {
            @Override
            public TopicWithAuthor call() {
                __db.beginTransaction();
                try {
                    List<TopicWithAuthor> rows = readTopicsWithAuthor(statement);
                    __db.setTransactionSuccessful();
                    return rows.isEmpty() ? null : rows.get(0);
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object insert(final List<TopicEntity> topics, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTopicEntity.insert(topics);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final TopicEntity topic, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __updateAdapterOfTopicEntity.handle(topic);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSubscribedTopicsCount(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM topic WHERE subscribed = 1", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor c = DBUtil.query(__db, statement, false, null);
                try {
                    return c.moveToFirst() ? c.getInt(0) : 0;
                } finally {
                    c.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
