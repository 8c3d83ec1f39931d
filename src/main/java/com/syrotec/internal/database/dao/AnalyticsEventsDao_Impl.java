/*
 * Stores analytics events as id and value rows in a Room table and reads them back. Two statement
 * adapters hold the SQL: one inserts an entity, the other deletes a row by id. save and saveAll
 * use the first and deleteAll the second, each inside its own transaction that is rolled back if
 * the adapter throws. getAll maps each row to a new entity, and getAndRemoveAll runs the inherited
 * implementation inside one transaction so its work commits or fails as a whole.
 */
package com.syrotec.internal.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrotec.internal.database.model.AnalyticsEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalyticsEventsDao_Impl extends AnalyticsEventsDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfAnalyticsEventEntity;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfAnalyticsEventEntity;

    public AnalyticsEventsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAnalyticsEventEntity = new EntityInsertionAdapter<AnalyticsEventEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL and any other id as itself, so an entity with id
                // 0 is inserted without a concrete key while id 7 is written as 7; OR ABORT makes
                // a conflicting row throw instead of replacing it.
                return "INSERT OR ABORT INTO `Analytics` (`id`,`value`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnalyticsEventEntity analyticsEventEntity) {
                supportSQLiteStatement.bindLong(1, analyticsEventEntity.getId());
                // A null value is bound with bindNull because bindString does not accept null.
                if (analyticsEventEntity.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, analyticsEventEntity.getValue());
                }
            }
        };
        this.__updateAdapterOfAnalyticsEventEntity = new EntityDeletionOrUpdateAdapter<AnalyticsEventEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the delete matches rows by id alone and ignores value.
                return "DELETE FROM `Analytics` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnalyticsEventEntity analyticsEventEntity) {
                supportSQLiteStatement.bindLong(1, analyticsEventEntity.getId());
            }
        };
    }

    /**
     * No type converters are needed, as both columns map directly to a long and a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll(List<AnalyticsEventEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity; all deletions commit together, and
            // if any throws, endTransaction rolls every one back because setTransactionSuccessful
            // was not reached.
            this.__updateAdapterOfAnalyticsEventEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<AnalyticsEventEntity> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM analytics", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "value");
            // Sized to the cursor's row count, so an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A NULL value column becomes a null value field on the entity.
                arrayList.add(new AnalyticsEventEntity(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            // The cursor is closed and the query object released in finally, so both happen even
            // if a column lookup throws, for example when the table has no id column.
            acquire.release();
        }
    }

    @Override
    public List<AnalyticsEventEntity> getAndRemoveAll() {
        this.__db.beginTransaction();
        try {
            // If the inherited implementation throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back everything it did.
            List<AnalyticsEventEntity> andRemoveAll = super.getAndRemoveAll();
            this.__db.setTransactionSuccessful();
            return andRemoveAll;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void save(AnalyticsEventEntity analyticsEventEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAnalyticsEventEntity.insert(analyticsEventEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveAll(List<AnalyticsEventEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All inserts in the list share the one transaction, so a conflict on any entity under
            // OR ABORT undoes the earlier ones too.
            this.__insertionAdapterOfAnalyticsEventEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
