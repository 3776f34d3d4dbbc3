package ru.zaltelor.startmobile.data.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Converts a Date to and from its milliseconds. AppDatabase names it beside Converters, whose text
 * form Room uses for UserEntity.date, so no column is stored through it.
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
