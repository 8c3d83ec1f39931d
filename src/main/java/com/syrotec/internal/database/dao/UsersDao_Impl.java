/*
 * Persists user records in a Room table and exposes them through Kotlin suspend functions, which
 * appear here as methods taking a Continuation and returning Object. Each method hands its
 * database work, as a Callable or function, to CoroutinesRoom.execute or
 * RoomDatabaseKt.withTransaction, which runs it and resumes the coroutine with the result. Writes
 * use two adapters over the same nine columns: an insert that replaces any conflicting row, and an
 * update keyed by userId. Reads map each row to a UserEntity, turning stored 0 or 1 integers back
 * into the three boolean flags, and the updater-based update runs the superclass logic inside one
 * transaction.
 */
package com.syrotec.internal.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrotec.internal.database.model.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class UsersDao_Impl extends UsersDao {
    public final RoomDatabase __db;
    /**
     * Shared by both insert overloads, so single and list inserts write rows with the same
     * statement.
     */
    public final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;
    /**
     * Used by update(UserEntity); it matches rows by the entity's userId.
     */
    public final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

    public UsersDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // this one written, so insert acts as an upsert and never aborts on that conflict,
                // unlike the update adapter.
                return "INSERT OR REPLACE INTO `User` (`userId`,`userName`,`role`,`avatarUrl`,`reported`,`banned`,`deleted`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserEntity userEntity) {
                supportSQLiteStatement.bindLong(1, userEntity.getUserId());
                if (userEntity.getUserName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userEntity.getUserName());
                }
                supportSQLiteStatement.bindLong(3, userEntity.getRole());
                if (userEntity.getAvatarUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userEntity.getAvatarUrl());
                }
                // Booleans are stored as 1 or 0; reads treat any nonzero integer as true, so a
                // stored 2 reads back as true.
                supportSQLiteStatement.bindLong(5, userEntity.getReported() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, userEntity.getBanned() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, userEntity.getDeleted() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, userEntity.getCreatedAt());
                supportSQLiteStatement.bindLong(9, userEntity.getUpdatedAt());
            }
        };
        this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // The SET list rewrites userId too, and the WHERE clause is bound from the same
                // entity, so the row whose userId equals the entity's id is overwritten in full;
                // if none matches, nothing changes and no error is raised.
                return "UPDATE OR ABORT `User` SET `userId` = ?,`userName` = ?,`role` = ?,`avatarUrl` = ?,`reported` = ?,`banned` = ?,`deleted` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserEntity userEntity) {
                supportSQLiteStatement.bindLong(1, userEntity.getUserId());
                if (userEntity.getUserName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userEntity.getUserName());
                }
                supportSQLiteStatement.bindLong(3, userEntity.getRole());
                if (userEntity.getAvatarUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userEntity.getAvatarUrl());
                }
                supportSQLiteStatement.bindLong(5, userEntity.getReported() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, userEntity.getBanned() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, userEntity.getDeleted() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, userEntity.getCreatedAt());
                supportSQLiteStatement.bindLong(9, userEntity.getUpdatedAt());
                // The tenth parameter fills the WHERE clause and repeats the first, because the
                // key is both set and matched.
                supportSQLiteStatement.bindLong(10, userEntity.getUserId());
            }
        };
    }

    /**
     * No type converters are needed, as every column maps directly to a long, int, boolean or
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAll(Continuation<? super List<UserEntity>> continuation) {
        // Acquired before execute and released in the callable's finally, so each getAll call uses
        // its own query object for one run.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        // false runs the read without opening a transaction.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<UserEntity>>() {
            @Override
            public List<UserEntity> call() {
                Cursor query = DBUtil.query(UsersDao_Impl.this.__db, acquire, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "reported");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "banned");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    // Each row becomes one entity in cursor order; an empty table yields an empty
                    // list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // userName and avatarUrl stay null when their columns are NULL; the three
                        // flag columns become booleans by comparing with 0.
                        arrayList.add(new UserEntity(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, query.getInt(columnIndexOrThrow6) != 0, query.getInt(columnIndexOrThrow7) != 0, query.getLong(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUser(long userId, Continuation<? super UserEntity> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE userId = ?", 1);
        // userId fills the single placeholder before the query runs, so the value is fixed when
        // getUser is called.
        acquire.bindLong(1, userId);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<UserEntity>() {
            @Override
            public UserEntity call() {
                UserEntity userEntity;
                Cursor query = DBUtil.query(UsersDao_Impl.this.__db, acquire, false, (CancellationSignal) null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "role");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "reported");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "banned");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    // Only the first row is read, and no match gives a null result instead of an
                    // exception; for example getUser(42) with no row 42 resumes with null.
                    if (query.moveToFirst()) {
                        long id = query.getLong(columnIndexOrThrow);
                        String avatarUrl = null;
                        String userName = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        int role = query.getInt(columnIndexOrThrow3);
                        if (!query.isNull(columnIndexOrThrow4)) {
                            avatarUrl = query.getString(columnIndexOrThrow4);
                        }
                        userEntity = new UserEntity(id, userName, role, avatarUrl, query.getInt(columnIndexOrThrow5) != 0, query.getInt(columnIndexOrThrow6) != 0, query.getInt(columnIndexOrThrow7) != 0, query.getLong(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9));
                    } else {
                        userEntity = null;
                    }
                    return userEntity;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final UserEntity userEntity, Continuation<? super Unit> continuation) {
        // true tells Room the callable opens its own transaction, so it runs on the database's
        // transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                UsersDao_Impl.this.__db.beginTransaction();
                try {
                    UsersDao_Impl.this.__insertionAdapterOfUserEntity.insert(userEntity);
                    UsersDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction without setTransactionSuccessful rolls back, so a failed
                    // insert leaves the table unchanged.
                    UsersDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final UserEntity userEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                UsersDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the affected row count, which is discarded here, so updating
                    // a missing user completes silently.
                    UsersDao_Impl.this.__updateAdapterOfUserEntity.handle(userEntity);
                    UsersDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsersDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<UserEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                UsersDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list is written in one transaction; with OR REPLACE a later entry
                    // overwrites an earlier one with the same key, so for duplicates the last
                    // entry in the list wins.
                    UsersDao_Impl.this.__insertionAdapterOfUserEntity.insert(list);
                    UsersDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsersDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final long userId, final Function1<? super UserEntity, UserEntity> updater, Continuation<? super Unit> continuation) {
        // withTransaction runs the block in a suspending transaction and commits only if it
        // completes normally; an exception from the updater or the superclass rolls back every
        // change made in it.
        return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                // UsersDao_Impl.super calls the inherited implementation rather than this
                // override, which would otherwise call itself again inside nested transactions
                // without end.
                return UsersDao_Impl.super.update(userId, updater, transactionContinuation);
            }
        }, continuation);
    }
}
