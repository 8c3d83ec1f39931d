package com.syrotec.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the next row id on insert.
 */
@Entity(tableName = "Analytics")
data class AnalyticsEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val value: String
)
