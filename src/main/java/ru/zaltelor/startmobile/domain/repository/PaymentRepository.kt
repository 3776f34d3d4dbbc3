/*
 * Keeps a cache of payments for one contract, plus the last payment registration and its status,
 * and publishes each through its own LiveData as Event objects carrying a Status, the cached value
 * and an optional error text. getAll, register and getStatus share one pattern: post LOADING, call
 * the API, then post SUCCESS with the body, or ERROR with the server's message. A 401 triggers
 * accountRepository.logInAgain() and a repeat of the same call. getStatus reads the order id
 * stored by register, so register must succeed first.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import ru.zaltelor.startmobile.data.Payment
import ru.zaltelor.startmobile.data.PaymentRegister
import ru.zaltelor.startmobile.data.PaymentStatus
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class PaymentRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {

    /**
     * Three separate channels (list, registration, status), so each screen observes only the
     * request it cares about.
     */
    private val mLiveData = MutableLiveData<Event<List<Payment>>>()
    private val mPaymentLiveData = MutableLiveData<Event<PaymentRegister>>()
    private val mStatusLiveData = MutableLiveData<Event<PaymentStatus>>()


    val liveData: LiveData<Event<List<Payment>>>
        get() {
            return mLiveData
        }


    val paymentLiveData: LiveData<Event<PaymentRegister>>
        get() {
            return mPaymentLiveData
        }


    val statusLiveData: LiveData<Event<PaymentStatus>>
        get() {
            return mStatusLiveData
        }

    /**
     * Returns the same object as active; it is replaced, not mutated, by register.
     */
    val currentPaymentRegister: PaymentRegister
    get() {
        return mPaymentRegister
    }

    /**
     * mID records which contract mList belongs to; it starts empty, so the first getAll always
     * resets the list.
     */
    private var mList: List<Payment> = ArrayList()
    private var mPaymentRegister = PaymentRegister()
    private var mPaymentStatus = PaymentStatus()
    private var mID = ""

    /**
     * Each post wraps whatever mList holds at that moment, so a LOADING event carries the previous
     * list rather than an empty one.
     */
    private fun postValue(status: Status, error: String?) {
        val event = Event(status,mList, error)
        mLiveData.postValue(event)
    }

    private fun postPaymentValue(status: Status, error: String?) {
        val event = Event(status,mPaymentRegister, error)
        mPaymentLiveData.postValue(event)
    }
    private fun postStatusValue(status: Status, error: String?) {
        val event = Event(status,mPaymentStatus, error)
        mStatusLiveData.postValue(event)
    }


suspend fun getAll(contractID: String, start: String, end:String) {
    // Dropping the list when the contract changes prevents a LOADING event for contract B from
    // showing contract A's payments.
    if(mID != contractID) {
        mList = ArrayList()
        mID = contractID
    }
    postValue(Status.LOADING, null)
    try {
        val response = networkService.getAPIService().getPaymentList(contractID, start,end)
        if (response.isSuccessful) {
            // A successful response with a null body, or a null items list, becomes an empty list
            // rather than an error.
            mList = response.body()?.items ?: ArrayList()
            postValue(Status.SUCCESS, null)
            return
        } else if(response.code()!=401) {
            try {
                val gson = Gson()
                // The error body is expected to be JSON matching Message. A null body or
                // unparsable JSON throws, or leaves message null, and falls to the catch below.
                val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                postValue(Status.ERROR, message.error)
            } catch (e:Exception) {
                postValue(Status.ERROR, "Ошибка обработки полученных данных")
            }
            return
        } else {
            // After a successful re-login the whole call runs again recursively, so another 401
            // repeats this branch. If re-login fails, a fixed not-authorized message is posted.
            if (accountRepository.logInAgain()) {
                getAll(contractID, start, end)
            } else {
                postValue(Status.ERROR, "Пользователь не авторизован")
            }
            return
        }
    } catch (e: java.util.concurrent.CancellationException) {
        postValue(Status.NODATA, e.toString())
        return
    } catch (e: Throwable) {
        postValue(Status.ERROR, e.message)
        return
    }
}


suspend fun register(contractID: String, data: PaymentRegister) {
    // Resetting before LOADING means observers and currentPaymentRegister see an empty register
    // while the request runs and after any failure.
    mPaymentRegister = PaymentRegister()
    postPaymentValue(Status.LOADING, null)
    try {

        val response = networkService.getAPIService().postPaymentRegister(contractID, data)
        if (response.isSuccessful) {
            mPaymentRegister = response.body() ?: PaymentRegister()
            postPaymentValue(Status.SUCCESS, null)
            return
        } else if(response.code()!=401) {
            try {
                val gson = Gson()
                val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                postPaymentValue(Status.ERROR, message.error)
            } catch (e:Exception) {
                postPaymentValue(Status.ERROR, "Ошибка обработки полученных данных")
            }
            return
        } else {
            if (accountRepository.logInAgain()) {
                register(contractID, data)
            } else {
                postPaymentValue(Status.ERROR, "Пользователь не авторизован")
            }
            return
        }
    } catch (e: java.util.concurrent.CancellationException) {
        postPaymentValue(Status.NODATA, e.toString())
        return
    } catch (e: Throwable) {
        postPaymentValue(Status.ERROR, e.message)
        return
    }
}

    suspend fun getStatus(contractID: String) {
        // Status is reset the same way, so a failed check never leaves an older status visible.
        mPaymentStatus = PaymentStatus()
        postStatusValue(Status.LOADING, null)
        try {

            val response = networkService.getAPIService().getPaymentStatus(contractID,
                mPaymentRegister.order?.id ?: "")
            if (response.isSuccessful) {
                mPaymentStatus = response.body() ?: PaymentStatus()
                postStatusValue(Status.SUCCESS, null)
                return
            } else if(response.code()!=401) {
                try {
                    val gson = Gson()
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postStatusValue(Status.ERROR, message.error)
                } catch (e:Exception) {
                    postStatusValue(Status.ERROR, "Ошибка обработки полученных данных")
                }
                return
            } else {
                if (accountRepository.logInAgain()) {
                    getStatus(contractID)
                } else {
                    postStatusValue(Status.ERROR, "Пользователь не авторизован")
                }
                return
            }
        } catch (e: java.util.concurrent.CancellationException) {
            postStatusValue(Status.NODATA, e.toString())
            return
        } catch (e: Throwable) {
            postStatusValue(Status.ERROR, e.message)
            return
        }
    }

    val active: PaymentRegister
        get() {
            return mPaymentRegister
        }

}
