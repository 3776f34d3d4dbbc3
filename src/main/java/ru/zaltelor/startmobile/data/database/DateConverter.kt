package ru.zaltelor.startmobile.data.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as its milliseconds, so ORDER BY on the column sorts by time.
 */
class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
