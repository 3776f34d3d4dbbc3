/*
 * Room database holding the user table at schema version 2, built lazily as one shared instance
 * behind a double-checked lock. Callers reach the UserDAO through getInstance or getDatabase,
 * which share the same INSTANCE field, and an existing version 1 file is upgraded by MIGRATION_1_2
 * rather than recreated. Both accessors build through buildDatabase with the application context,
 * so the instance does not hold on to the caller's context.
 */
package ru.zaltelor.startmobile.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal const val DATABASE = "data"

internal const val VERSION = 2

@Database(entities = [UserEntity::class], version = VERSION, exportSchema = false)
@TypeConverters(Converters::class, DateConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDAO(): UserDAO

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get the default mode 0 when the column is added, and the next
                // statement then marks every migrated row as mode 1.
                database.execSQL("ALTER TABLE user ADD COLUMN mode TEXT NOT NULL DEFAULT 0")
                database.execSQL("UPDATE user SET mode = '1'")
            }
        }

        fun getInstance(context: Context): AppDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = buildDatabase(context)
                    }
                }
            }
            return INSTANCE!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE)
                    .addMigrations(MIGRATION_1_2)
                    .build()
        }

        /**
         * Gives the same result as getInstance, but reads INSTANCE once outside the lock through
         * the Elvis operator.
         */
        fun getDatabase (context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: buildDatabase(context)
                INSTANCE = instance
                instance
            }
        }

    }

}
