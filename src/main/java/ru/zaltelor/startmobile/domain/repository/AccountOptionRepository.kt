/*
 * Sends an AccountOption activation to the server and reports progress as Event objects on a
 * LiveData. update posts LOADING, then SUCCESS, ERROR or NODATA; on a 401 it calls
 * authRepository.logInAgain and, if that succeeds, calls update again. Every event carries the
 * request data itself, not any server reply. updateAgain sends the same request once, posts no
 * events, does not log in again, and returns only whether the request succeeded.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.AccountOption
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AccountOptionRepository(private val networkService: NetworkService, private val authRepository: AuthRepository) {
    /**
     * Public and mutable, so code outside this class can also post to it.
     */
    val liveData = MutableLiveData<Event<AccountOption>>()

    private fun postValue(status: Status, account: AccountOption, error: String?)
    {
        val event = Event(status, account, error)
        liveData.postValue(event)
    }

    suspend fun update(data: AccountOption)
    {
        // The caller's data is the item of every event, because the response body is never read.
        postValue(Status.LOADING, data, null)
        try {
            val apiService =  networkService.getAPIService()
            val response = apiService.activateAccount(data)
            if (response.isSuccessful())
            {
                postValue(Status.SUCCESS, data, null)
            }
            else
            {
                if (response.code() == 401)
                {
                    // Session expired: log in again and retry the request
                    if (authRepository.logInAgain())
                    {
                        // The nested call posts its own LOADING and outcome; this call posts
                        // nothing after it returns.
                        update(data)
                    }
                    else
                    {
                        postValue(Status.ERROR, data, "Пользователь не авторизован")
                    }
                }
                else
                {
                    try {
                        val gson = Gson()
                        val error = response.errorBody()?.string()
                        // A null error body gives a null message, so the catch below posts the
                        // generic message.
                        val message = gson.fromJson(error, Message::class.java)
                        postValue(Status.ERROR, data, message.error)
                    }
                    catch (e: java.lang.Exception)
                    {
                        postValue(Status.ERROR, data, "Ошибка обработки полученных данных")
                    }
                }
            }
        }catch (e: CancellationException) {
            // Placed before the Throwable catch so that cancellation becomes NODATA instead of
            // ERROR.
            postValue(Status.NODATA, data, e.toString())
        }catch (e:Throwable){
            postValue(Status.ERROR, data, e.message)
        }
    }

    /**
     * Returns true only for a 2xx response. Any thrown error, including cancellation, becomes
     * false, and a 401 is returned as false without a retry.
     */
    suspend fun updateAgain(data: AccountOption) : Boolean  {
        return try {
            networkService.getAPIService().activateAccount(data).isSuccessful
        }catch (e:Throwable){
            false
        }
    }

}
