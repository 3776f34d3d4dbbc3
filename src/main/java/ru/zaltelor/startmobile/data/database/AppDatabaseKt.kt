@file:JvmName("AppDatabaseKt")

package ru.zaltelor.startmobile.data.database

/**
 * File name of the database; changing it opens a new, empty store.
 */
internal const val DATABASE = "data"

/**
 * Must equal the highest Migration end version.
 */
internal const val VERSION = 2
