package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The registration body: the new user and the agreements answered on the sign-up screen.
 */
class RegistrationUser {
    @SerializedName("user")
    @Expose
    var user: User = User()

    @SerializedName("agreements")
    @Expose
    var agreements: List<Agreement> = ArrayList()
}
