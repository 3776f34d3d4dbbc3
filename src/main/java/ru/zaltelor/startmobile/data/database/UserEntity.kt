/*
 * Room row of the user table keyed by login, so inserting the same login replaces the row;
 * password is stored in the token column and date in the tag column used for ordering.
 */
package ru.zaltelor.startmobile.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity (tableName = "user")
class UserEntity {
    @PrimaryKey
    @ColumnInfo (name = "login")
    lateinit var login: String

    @ColumnInfo (name = "token")
    lateinit var password: String

    @ColumnInfo (name = "tag")
    var date: Date = Date()

    @ColumnInfo (name = "mode", defaultValue = "0")
    var mode: String = "0"
}
