/*
 * Room entity for the User table, which is the parent that Topic.authorId refers to.
 */
package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * autoGenerate is false, so callers must set userId themselves.
 */
@Entity(tableName = "User")
data class UserEntity(
    @PrimaryKey(autoGenerate = false)
    val userId: Long = 0L,
    val userName: String = "",
    val role: Int = 0,
    val avatarUrl: String? = null,
    val reported: Boolean = false,
    val banned: Boolean = false,
    val deleted: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
