/*
 * Room type converters that store Date as epoch milliseconds and read it back, passing null
 * through both ways.
 */
package com.alnovex.ospace.app.feature_group.data.local

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
