/*
 * Room data access for the user table: lookups, inserts that replace existing rows, and a
 * transactional read-transform-write update.
 */
package com.syrotec.internal.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syrotec.internal.database.model.UserEntity

@Dao
abstract class UsersDao {

    /**
     * The lookup and the write run in one transaction, and an unknown userId returns without
     * writing.
     */
    @Transaction
    open suspend fun update(userId: Long, transform: UserEntity.() -> UserEntity) {
        val user = getUser(userId)
        user ?: return
        update(user.transform())
    }

    @Query("SELECT * FROM user WHERE userId = :id")
    abstract suspend fun getUser(id: Long): UserEntity?

    @Query("SELECT * FROM user")
    abstract suspend fun getAll(): List<UserEntity>

    /**
     * REPLACE overwrites any existing row with the same userId instead of failing on the conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(user: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(users: List<UserEntity>)

    @Update
    abstract suspend fun update(user: UserEntity)

}
