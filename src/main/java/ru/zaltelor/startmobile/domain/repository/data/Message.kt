/*
 * Gson fills error from the body, and it stays null when that key is absent.
 */
package ru.zaltelor.startmobile.domain.repository.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's error body: {"error": "..."}.
 */
class Message {
    @Expose
    @SerializedName("error")
    var error: String? = null
}
