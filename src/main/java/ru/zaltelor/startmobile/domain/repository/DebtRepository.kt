/*
 * Loads the debt for one contract ID and exposes each stage of the request through a read-only
 * LiveData of Event holding a status, the current Debt and an optional message. get(contractID)
 * resets active to an empty Debt and posts LOADING, then posts SUCCESS with the response body, or
 * ERROR with the server's message or a fixed text. A 401 response triggers
 * accountRepository.logInAgain() and, when it succeeds, repeats get with the same contractID;
 * cancellation ends in NODATA.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import retrofit2.Response
import ru.zaltelor.startmobile.data.Debt
import ru.zaltelor.startmobile.data.api.APIService
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class DebtRepository(private val networkService: NetworkService,
                     private val accountRepository: AccountRepository) {

    /**
     * Only this class posts; observers get the read-only itemLiveData view of the same object.
     */
    private val mItemLiveData: MutableLiveData<Event<Debt>> = MutableLiveData()

    val itemLiveData: LiveData<Event<Debt>>
        get() = mItemLiveData

    private fun postItemValueLiveData(status: Status, message: String?) {
        // Sends whatever active holds at call time, so active is always assigned before the
        // matching status is posted.
        mItemLiveData.postValue(Event(status, active, message))
    }

    /**
     * Replaced by a new empty Debt at the start of every get, so a LOADING or ERROR event never
     * carries the debt of a previously requested contract.
     */
    var active: Debt = Debt()

    suspend fun get(contractID: String) {
        active = Debt()
        postItemValueLiveData(Status.LOADING, null)

        try {
            val apiService: APIService = networkService.getAPIService()
            val response: Response<Debt> = apiService.getDebtItem(contractID)

            if (response.isSuccessful) {
                // A successful response with no body still ends in SUCCESS, but with an empty
                // Debt.
                active = response.body() ?: Debt()
                postItemValueLiveData(Status.SUCCESS, null)
            }
            else
            {
                if (response.code() != 401) {
                    try {
                        val gson = Gson()
                        // A null or non-JSON error body makes this parse or the following error
                        // access throw, which the inner catch turns into the fixed error message.
                        val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                        postItemValueLiveData(Status.ERROR, message.error)
                    } catch (e: Exception) {
                        postItemValueLiveData(Status.ERROR, "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0445 \u0434\u0430\u043d\u043d\u044b\u0445")
                    }
                }
                else
                    // Unauthorized: log in again and repeat the request
                    if ( accountRepository.logInAgain())
                        get(contractID)
                    else
                        postItemValueLiveData(Status.ERROR, "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d")
            }
        } catch (e: CancellationException){
            // Handled before the general Throwable branch, so cancelling the calling coroutine
            // yields NODATA with the exception text as the message.
            postItemValueLiveData(Status.NODATA, e.toString())
        }
        catch (t: Throwable) {
            postItemValueLiveData(Status.ERROR, t.message)
        }

    }

}
