/*
 * Room queries over the user table, sorted by the tag column. getAll emits a new list whenever the
 * table changes, and insert overwrites any row with the same login.
 */
package ru.zaltelor.startmobile.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDAO {
    @Query("SELECT * FROM user ORDER BY tag ASC")
    fun getAll(): Flow<List<UserEntity>>

    @Query("SELECT * FROM user ORDER BY tag ASC")
    suspend fun getAllUsers(): List<UserEntity>

    @Query("SELECT * FROM user WHERE mode = :mode ORDER BY tag ASC")
    suspend fun getAllByMode(mode: String): List<UserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: UserEntity)
}
