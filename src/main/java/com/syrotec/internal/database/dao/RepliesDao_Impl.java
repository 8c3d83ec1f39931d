/*
 * Stores and reads reply rows and their content through Room, in the same way as the message DAO.
 * It reuses MessagesDao_Impl's static binders, readers, fetchContents, inQuery and executeDelete,
 * and TopicsDao_Impl.fetchUsers, so replies share the Message_Content table and its binding rules
 * with messages. Writes run on Room's coroutine executor in explicit transactions. ReplyFull reads
 * collect the distinct content and author ids from the reply rows and fill them with batched IN
 * queries inside one transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrotec.internal.database.model.MessageContentEntity;
import com.syrotec.internal.database.model.ReplyEntity;
import com.syrotec.internal.database.model.ReplyFull;
import com.syrotec.internal.database.model.ReplyWithContent;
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
 * Room's implementation of RepliesDao. A ReplyFull takes its content from Message_Content by
 * contentId and its author from User by authorId, in the same transaction as the reply rows.
 */
public final class RepliesDao_Impl extends RepliesDao {
    /**
     * Shared by the adapters and queries; the static fetch helpers take it as a parameter.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MessageContentEntity> __insertionAdapterOfMessageContentEntity;
    private final EntityInsertionAdapter<ReplyEntity> __insertionAdapterOfReplyEntity;
    private final EntityDeletionOrUpdateAdapter<MessageContentEntity> __updateAdapterOfMessageContentEntity;
    private final EntityDeletionOrUpdateAdapter<ReplyEntity> __updateAdapterOfReplyEntity;

    public RepliesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Same content insert as the message DAO: conflicts replace, and a contentId of 0 becomes
        // NULL so SQLite assigns it.
        this.__insertionAdapterOfMessageContentEntity = new EntityInsertionAdapter<MessageContentEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Message_Content` (`contentId`,`text`,`url`,`previewUrl`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageContentEntity content) {
                MessagesDao_Impl.bindContent(statement, content);
            }
        };
        // Reply inserts replace on conflict; replyId is bound as given, with no nullif mapping of
        // 0.
        this.__insertionAdapterOfReplyEntity = new EntityInsertionAdapter<ReplyEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Reply` (`replyId`,`parentMessageId`,`authorId`,`chatId`,`contentId`,`prevId`,`type`,`mimeType`,`version`,`deleted`,`reported`,`createdAt`,`updatedAt`,`isEdit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReplyEntity reply) {
                bindReply(statement, reply);
            }
        };
        // Content updates here use UPDATE OR ABORT, so a constraint conflict fails the statement.
        this.__updateAdapterOfMessageContentEntity = new EntityDeletionOrUpdateAdapter<MessageContentEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Message_Content` SET `contentId` = ?,`text` = ?,`url` = ?,`previewUrl` = ? WHERE `contentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageContentEntity content) {
                MessagesDao_Impl.bindContent(statement, content);
                // The WHERE contentId is parameter 5, after the four SET values from bindContent.
                statement.bindLong(5, content.getContentId());
            }
        };
        // Reply updates abort on a constraint conflict rather than replacing another row.
        this.__updateAdapterOfReplyEntity = new EntityDeletionOrUpdateAdapter<ReplyEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Reply` SET `replyId` = ?,`parentMessageId` = ?,`authorId` = ?,`chatId` = ?,`contentId` = ?,`prevId` = ?,`type` = ?,`mimeType` = ?,`version` = ?,`deleted` = ?,`reported` = ?,`createdAt` = ?,`updatedAt` = ?,`isEdit` = ? WHERE `replyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReplyEntity reply) {
                bindReply(statement, reply);
                // bindReply fills the 14 SET parameters, so the WHERE replyId is parameter 15.
                statement.bindLong(15, reply.getReplyId());
            }
        };
    }

    /**
     * Positions follow the column order of both reply queries; isEdit comes last here, unlike the
     * message binder. prevId, mimeType and isEdit are bound null-aware, and the two flags become 0
     * or 1.
     */
    private static void bindReply(SupportSQLiteStatement statement, ReplyEntity reply) {
        statement.bindLong(1, reply.getReplyId());
        statement.bindLong(2, reply.getParentMessageId());
        statement.bindLong(3, reply.getAuthorId());
        statement.bindLong(4, reply.getChatId());
        statement.bindLong(5, reply.getContentId());
        MessagesDao_Impl.bindNullable(statement, 6, reply.getPrevId());
        statement.bindString(7, reply.getType());
        MessagesDao_Impl.bindNullable(statement, 8, reply.getMimeType());
        statement.bindLong(9, reply.getVersion());
        statement.bindLong(10, reply.getDeleted() ? 1L : 0L);
        statement.bindLong(11, reply.getReported() ? 1L : 0L);
        statement.bindLong(12, reply.getCreatedAt());
        statement.bindLong(13, reply.getUpdatedAt());
        MessagesDao_Impl.bindNullable(statement, 14, reply.isEdit());
    }

    /**
     * Reads the current row by column name. Nullable columns go through MessagesDao_Impl's
     * readers, so SQL NULL becomes null. The column is spelled mimeType here, not mimetype as in
     * Message.
     */
    private static ReplyEntity readReply(Cursor c) {
        return new ReplyEntity(
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "replyId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "parentMessageId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "authorId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "chatId")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "contentId")),
                MessagesDao_Impl.readLong(c, "prevId"),
                c.getString(CursorUtil.getColumnIndexOrThrow(c, "type")),
                MessagesDao_Impl.readString(c, "mimeType"),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "version")),
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deleted")) != 0,
                c.getInt(CursorUtil.getColumnIndexOrThrow(c, "reported")) != 0,
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "createdAt")),
                c.getLong(CursorUtil.getColumnIndexOrThrow(c, "updatedAt")),
                MessagesDao_Impl.readBoolean(c, "isEdit"));
    }

    /**
     * Blocking read that asserts it is not inside a suspending transaction and always releases the
     * statement, so each statement is used once.
     */
    private List<ReplyEntity> readReplies(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(__db, statement, false, null);
        try {
            ArrayList<ReplyEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(readReply(c));
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    /** Reads the reply rows with content and author in one transaction. */
    private List<ReplyFull> readRepliesFull(RoomSQLiteQuery statement) {
        // This method opens its own transaction, so the reply rows, their content and their
        // authors are read together even though they come from separate queries.
        __db.beginTransaction();
        try {
            Cursor c = DBUtil.query(__db, statement, false, null);
            try {
                ArrayList<ReplyEntity> replies = new ArrayList<>(c.getCount());
                HashMap<Long, MessageContentEntity> contents = new HashMap<>();
                HashMap<Long, UserEntity> authors = new HashMap<>();
                while (c.moveToNext()) {
                    ReplyEntity reply = readReply(c);
                    replies.add(reply);
                    // Null placeholders dedupe the ids, so each distinct content and author is
                    // fetched once, in batches that stay within SQLite's parameter limit.
                    contents.put(reply.getContentId(), null);
                    authors.put(reply.getAuthorId(), null);
                }
                MessagesDao_Impl.fetchContents(__db, contents);
                TopicsDao_Impl.fetchUsers(__db, authors);
                ArrayList<ReplyFull> result = new ArrayList<>(replies.size());
                for (ReplyEntity reply : replies) {
                    // A reply whose content or author row is missing gets null for that part of
                    // its ReplyFull.
                    result.add(new ReplyFull(reply, contents.get(reply.getContentId()), authors.get(reply.getAuthorId())));
                }
                // Marked successful only after every query has finished; an exception skips this
                // line, and endTransaction then rolls back.
                __db.setTransactionSuccessful();
                return result;
            } finally {
                // Only the cursor is closed; the statement belongs to the caller, which releases
                // it once or keeps it for re-runs.
                c.close();
            }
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
    public List<ReplyEntity> getReplies(List<Long> replyIds) {
        // readReplies releases the statement that inQuery acquired.
        return readReplies(MessagesDao_Impl.inQuery("SELECT * FROM reply WHERE replyId in (", replyIds));
    }

    @Override
    public List<ReplyEntity> getReplies(long messageId) {
        // Replies of one message, oldest first by createdAt.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reply WHERE parentMessageId = ? ORDER BY createdAt ASC", 1);
        statement.bindLong(1, messageId);
        return readReplies(statement);
    }

    @Override
    public Flow<List<ReplyFull>> getRepliesFlow(long messageId) {
        // Acquired once and re-run on every change to the observed tables, so it is released in
        // finalize rather than after a run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reply WHERE parentMessageId = ? ORDER BY createdAt ASC", 1);
        statement.bindLong(1, messageId);
        // Reply, Message_Content and User are observed because a ReplyFull reads all three.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Message_Content", "User", "Reply"}, new Callable<List<ReplyFull>>() {
            @Override
            public List<ReplyFull> call() {
                return readRepliesFull(statement);
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object getReply(long replyId, Continuation<? super ReplyFull> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reply WHERE replyId = ?", 1);
        statement.bindLong(1, replyId);
        // Runs once, so the statement is released in finally; the call returns null when no reply
        // has this id, and the cancellation signal lets Room stop the query early.
        return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<ReplyFull>() {
            @Override
            public ReplyFull call() {
                try {
                    List<ReplyFull> rows = readRepliesFull(statement);
                    return rows.isEmpty() ? null : rows.get(0);
                } finally {
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertContent(final List<MessageContentEntity> repliesContent, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    // One row id per entity in input order, including ids SQLite assigned where
                    // contentId was 0.
                    List<Long> ids = __insertionAdapterOfMessageContentEntity.insertAndReturnIdsList(repliesContent);
                    __db.setTransactionSuccessful();
                    return ids;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertLinkedWithContent(final List<ReplyEntity> replies, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Inserts reply rows only; if no content row matches a reply's contentId,
                    // readRepliesFull pairs it with null content.
                    __insertionAdapterOfReplyEntity.insert(replies);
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
                    // Updates one content row, matched by its contentId.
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
    public Object update(final ReplyEntity reply, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Matched by replyId; if no such row exists, nothing changes.
                    __updateAdapterOfReplyEntity.handle(reply);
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
        // Deletes from the same Message_Content table the message DAO uses, in one transaction.
        return MessagesDao_Impl.executeDelete(__db, "DELETE FROM message_content WHERE contentId in (", ids, continuation);
    }

    @Override
    public Object delete(List<Long> ids, Continuation<? super Unit> continuation) {
        // Removes reply rows by replyId in one transaction.
        return MessagesDao_Impl.executeDelete(__db, "DELETE FROM reply WHERE replyId in (", ids, continuation);
    }

    @Override
    public Object insert(final List<ReplyWithContent> replies, Continuation<? super Unit> continuation) {
        // Runs the inherited insert inside one Room transaction, so all its statements commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return RepliesDao_Impl.super.insert(replies, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object update(final long replyId, final Function1<? super ReplyFull, ReplyFull> transform, Continuation<? super Unit> continuation) {
        // The inherited update for one reply runs in one transaction, so no other write lands
        // between its read and its write.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return RepliesDao_Impl.super.update(replyId, transform, transactionContinuation);
            }
        }, continuation);
    }
}
