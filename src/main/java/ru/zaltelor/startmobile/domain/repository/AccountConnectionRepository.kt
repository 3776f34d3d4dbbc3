/*
 * Sends an AccountConnection to the API to attach an account and reports progress through a
 * read-only LiveData of Event. create posts LOADING, then SUCCESS, ERROR or NODATA, and every
 * event carries the submitted data back so observers can show it or send it again. Error handling
 * follows AccessRepository: a 401 triggers a re-login through AuthRepository and a repeat of the
 * whole call, and any other code is read as a Message body.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.AccountConnection
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AccountConnectionRepository (
    private val networkService: NetworkService,
    private val authRepository: AuthRepository
) {

    private val mLiveData = MutableLiveData<Event<AccountConnection>>()

    /**
     * Exposes the mutable source only as LiveData, so posting stays inside this class.
     */
    val liveData: LiveData<Event<AccountConnection>>
        get() = mLiveData

    private fun postValue(status: Status, data: AccountConnection, error: String?) {
        val result = Event(status, data, error)
        mLiveData.postValue(result)
    }

    suspend fun create(data: AccountConnection) {
        postValue(Status.LOADING, data, null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.attachAccount(data)
            if (response.isSuccessful) {
                postValue(Status.SUCCESS, data, null)
            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            // The repeated call posts LOADING again before it posts its own
                            // outcome.
                            return create(data)
                        }
                        postValue(Status.ERROR, data, "Пользователь не авторизован")
                    }
                    else -> {
                        try {
                            // Falls back to the generic parsing message when the body is missing
                            // or is not a Message.
                            val error = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                            postValue(Status.ERROR, data, error.error)
                        } catch (error: Exception) {
                            postValue(Status.ERROR, data, "Ошибка обработки полученных данных")
                        }
                    }
                }

            }
        } catch (e: CancellationException) {
            postValue(Status.NODATA, data, e.toString())
        } catch (e: Throwable) {
            postValue(Status.ERROR, data, e.message)
        }
    }
}
