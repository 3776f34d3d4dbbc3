/*
 * Fetches the payment method list from the network API, keeps it in memory, and publishes every
 * stage as an Event on a LiveData holding a status, the cached list and an optional message. Each
 * getAll call posts LOADING first, then SUCCESS, ERROR or NODATA.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.PaymentMethod
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class PaymentMethodRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {

    /**
     * An empty list counts as not loaded, so a successful but empty response is fetched again on
     * the next call.
     */
    private var mList: List<PaymentMethod> = ArrayList()
    val liveData = MutableLiveData<Event<List<PaymentMethod>>>()

    private fun postValue(status: Status, message: String?) {
        // Every event carries mList, so ERROR events still expose the last cached list.
        val event = Event(status, mList, message)
        liveData.postValue(event)
    }

    suspend fun getAll() {
        postValue(Status.LOADING, null)
        // A cached non-empty list skips the network and is posted as SUCCESS.
        if (mList.isNotEmpty()) return postValue(Status.SUCCESS, null)
        try {
            val result = networkService.getAPIService().getPaymentMethodList()
            if(result.isSuccessful)
            {
                // A null body is stored as an empty list.
                mList = result.body()?.items ?: ArrayList()
                postValue(Status.SUCCESS, null)
            }
            else{
                when(result.code()){
                    // Session expired: log in again and retry the request
                    401 -> if(accountRepository.logInAgain()) {
                        // The retry posts LOADING again before its own result.
                        getAll()
                    } else {
                        postValue(Status.ERROR, "Пользователь не авторизован")
                    }
                    else -> try {
                        // A null or malformed error body ends in the catch below with a generic
                        // message.
                        val error = Gson().fromJson(result.errorBody()?.string(), Message::class.java)
                        postValue(Status.ERROR,  error.error)
                    } catch (ex: Exception) {
                        postValue(
                            Status.ERROR,
                            "Ошибка обработки полученных данных"
                        )
                    }
                }
            }
        } catch (ex: CancellationException) {
            // Caught before Throwable so cancellation is reported as NODATA, not ERROR.
            postValue(Status.NODATA,  ex.toString())
        } catch (ex: Throwable) {
            postValue(Status.ERROR,  ex.message)
        }
    }

}
