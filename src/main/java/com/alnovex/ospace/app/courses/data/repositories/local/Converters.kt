package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromStringList(value: List<String>): String {
        // Elements containing a comma will split into extra items when read back.
        return value.joinToString(",")
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        // An empty string yields a list holding one empty string, not an empty list.
        return value.split(",")
    }
}
