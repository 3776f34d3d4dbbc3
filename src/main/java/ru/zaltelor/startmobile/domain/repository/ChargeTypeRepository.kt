/*
 * Fetches the charge type from the API and publishes each stage of the fetch through liveData as
 * an Event carrying a status, the current chargeType and an optional message. get() clears the
 * value and posts LOADING, then posts SUCCESS, ERROR with the server's or a fixed message, or
 * NODATA on cancellation. A 401 response calls accountRepository.logInAgain() and, only when that
 * returns true, runs get() again from the start.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import retrofit2.Response
import ru.zaltelor.startmobile.data.api.APIService
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class ChargeTypeRepository(private val networkService: NetworkService,
                      private val accountRepository: AccountRepository) {

    val liveData: MutableLiveData<Event<String>> = MutableLiveData()

    private fun postGetValue(status: Status, message: String?) {
        // Reads chargeType at the moment of posting, so every caller assigns chargeType before
        // posting; postValue may drop an earlier value if a later one is posted before the main
        // thread runs.
        liveData.postValue(Event(status, chargeType, message))
    }

    /**
     * Starts as "BASE", holds "" while a request is in flight and falls back to "BASE" when a
     * successful response has no body.
     */
    var chargeType = "BASE"

    suspend fun get() {
        // Cleared so the LOADING event does not carry the result of a previous fetch.
        chargeType = ""
        postGetValue(Status.LOADING, null)
        try {
            val apiService: APIService = networkService.getAPIService()
            val response: Response<String> = apiService.getChargeType()

            if (response.isSuccessful) {
                chargeType = response.body() ?: "BASE"
                postGetValue(Status.SUCCESS, null)
            }
            else
            {
                if (response.code() != 401) {
                    try {
                        val gson = Gson()
                        // A missing error body makes fromJson return null, so reading error throws
                        // and the inner catch posts the fixed text instead.
                        val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                        postGetValue(Status.ERROR, message.error)
                    } catch (e: Exception) {
                        postGetValue(Status.ERROR, "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0445 \u0434\u0430\u043d\u043d\u044b\u0445")
                    }
                }
                else
                    // Unauthorized: log in again and repeat the request
                    if(accountRepository.logInAgain())
                        get()
                    else
                        postGetValue(Status.ERROR, "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d")
            }
        } catch (e: CancellationException){
            // Caught before Throwable so a cancelled call is reported as NODATA rather than ERROR.
            postGetValue(Status.NODATA, e.toString())
        }
        catch (t: Throwable) {
            postGetValue(Status.ERROR, t.message)
        }

    }

}
