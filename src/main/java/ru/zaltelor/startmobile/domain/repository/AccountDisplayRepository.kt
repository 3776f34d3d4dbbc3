/*
 * Sends a contract's display settings to the server and reports the call's progress as Event
 * objects on a LiveData. insert first posts LOADING, then one outcome: SUCCESS with the
 * ContractDisplay the server returns, ERROR with a message from the error body or a fixed text, or
 * NODATA if cancelled. On a 401 it calls authRepository.logInAgain and, if that succeeds, calls
 * insert again; the inner call posts its own LOADING and outcome, and the outer call posts nothing
 * more.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.ContractDisplay
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AccountDisplayRepository (private val networkService: NetworkService, private val authRepository: AuthRepository) {

    /**
     * Only this class can write to it; observers get the read-only view below.
     */
    private val mLiveData = MutableLiveData<Event<ContractDisplay>>()
    val liveData: LiveData<Event<ContractDisplay>>
        get() = mLiveData

    /**
     * Uses LiveData.postValue, so it can be called off the main thread, but observers may see only
     * the last of several posts made before the main thread runs.
     */
    private fun postValue(status: Status, item: ContractDisplay, error: String?)
    {
        val event = Event<ContractDisplay>(status, item, error)
        mLiveData.postValue(event)
    }

    suspend fun insert(contractID: String, display: ContractDisplay)
    {
        // Empty default payload, so every event carries a non-null item, even LOADING and ERROR.
        var result = ContractDisplay()
        postValue(Status.LOADING, result, null)
        try {
            val apiService =  networkService.getAPIService()
            val response = apiService.setContractDisplay(contractID, display)
            if (response.isSuccessful())
            {
                // A successful response with no body keeps the empty default as the SUCCESS item.
                result = response.body() ?: result
                postValue(Status.SUCCESS, result, null)
            }
            else
            {
                if (response.code() == 401)
                {
                    // Session expired: log in again and retry the request
                    if (authRepository.logInAgain())
                    {
                        // This call posts its own LOADING and final event; the enclosing call then
                        // returns without posting.
                        insert(contractID, display)
                    }
                    else
                    {
                        postValue(Status.ERROR, result, "Пользователь не авторизован")
                    }
                }
                else
                {
                    try {
                        val gson = Gson()
                        val error = response.errorBody()?.string()
                        // Gson returns null for a null string, so a missing error body makes
                        // message.error throw and falls to the generic message below.
                        val message = gson.fromJson(error, Message::class.java)
                        postValue(Status.ERROR, result, message.error)
                    }
                    catch (e: java.lang.Exception)
                    {
                        postValue(Status.ERROR, result, "Ошибка обработки полученных данных")
                    }
                }
            }
        }
        catch (e: CancellationException) {
            // Caught before Throwable so that cancellation is reported as NODATA, not ERROR; the
            // exception is not rethrown.
            postValue(Status.NODATA, result, e.toString())
        }
        catch (e:Throwable){
            // e.message may be null, which gives an ERROR event with no text.
            postValue(Status.ERROR, result, e.message)
        }
    }
}
