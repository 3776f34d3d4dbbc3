package ru.zaltelor.startmobile.data.database

import androidx.room.TypeConverter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"

/**
 * Reads and writes a Date as sortable text, for a column that keeps dates as text.
 */
class Converters {
    @TypeConverter
    fun fromText(value: String?): Date? {
        return value?.let { SimpleDateFormat(FORMAT, Locale.US).parse(it) }
    }

    @TypeConverter
    fun toText(date: Date?): String? {
        return date?.let { SimpleDateFormat(FORMAT, Locale.US).format(it) }
    }
}
