/*
 * Loads the user's account list from the network API and publishes each attempt through LiveData
 * as an Event holding a status, a list and an optional error message. On a 401 it asks
 * AuthRepository to log in again and then repeats the request. logInAgain logs in again and
 * resends the active account's options.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.data.AccountOption
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AccountRepository(
    private val networkService: NetworkService,
    private val authRepository: AuthRepository,
    private val accountOptionRepository: AccountOptionRepository
) {
    private val mLiveData = MutableLiveData<Event<List<Account>>>()
    /**
     * Holds the last loaded list, which every event carries, including LOADING and ERROR, so
     * observers keep the old data when a request fails.
     */
    private var mList: List<Account> = ArrayList()
    /**
     * logInAgain copies the realty, contract and active fields of this account into the options it
     * resends.
     */
    var active = Account()

    val liveData: LiveData<Event<List<Account>>>
        get() = mLiveData

    private fun postValue(status: Status, result: List<Account>, errorMessage: String?) {
        val event = Event(status, result, errorMessage)
        mLiveData.postValue(event)
    }

    suspend fun getAll() {
        // LiveData.postValue hands values to the main thread, so a LOADING event that is quickly
        // followed by a result may be replaced before any observer sees it.
        postValue(Status.LOADING, mList, null)
        try {
            val response = networkService.getAPIService().getAccountList()
            if (response.isSuccessful) {
                // A successful response without a body empties the cached list instead of keeping
                // the old one.
                mList = response.body()?.items ?: ArrayList()
                postValue(Status.SUCCESS, mList, null)
            } else if (response.code() == 401) {
                if (authRepository.logInAgain())
                    getAll()
                else
                    postValue(Status.ERROR, mList, "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postValue(Status.ERROR, mList, message.error)
                } catch (e: Exception) {
                    postValue(Status.ERROR, mList, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is reported as NODATA with the exception text and is not rethrown.
            postValue(Status.NODATA, mList, e.toString())
        } catch (e: Throwable) {
            postValue(Status.ERROR, mList, e.message)
        }
    }

    suspend fun logInAgain(): Boolean {
        return if (authRepository.logInAgain()) {
            val option = AccountOption()
            option.realty = active.realty
            option.contract = active.contract
            option.active = active.active
            // Returns true only when both the re-login and the option update succeed; a failed
            // update sets the auth token to a fixed literal.
            val res = accountOptionRepository.updateAgain(option)
            if (!res)
                networkService.setAuthToken("SESSIONID")
            res
        } else
            false
    }


}
