package com.alnovex.ospace.app.courses.data.repositories.local

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromStringList(value: List<String>): String {
        // A comma or backslash inside an element is escaped with a backslash, so the element reads
        // back whole.
        return value.joinToString(",") { it.replace("\\", "\\\\").replace(",", "\\,") }
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        // An empty string is an empty list.
        if (value.isEmpty()) return emptyList()
        val items = mutableListOf(StringBuilder())
        var escaped = false
        for (c in value) {
            when {
                escaped -> { items.last().append(c); escaped = false }
                c == '\\' -> escaped = true
                c == ',' -> items.add(StringBuilder())
                else -> items.last().append(c)
            }
        }
        return items.map { it.toString() }
    }
}
