/*
 * Loads the meter inputs of one contract and sends edited inputs back, reporting each step as an
 * Event on two LiveData streams: liveData for the loaded list and saveLiveData for the save
 * result. Both suspend methods follow the same path. They post LOADING and call the API service.
 * They then post SUCCESS with the items, ERROR with the server's message, or NODATA when the
 * coroutine is cancelled. A 401 answer triggers accountRepository.logInAgain() and, if that
 * succeeds, repeats the same call. Only getAll keeps a cached list, tied to the contract it was
 * loaded for.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.data.api.data.ItemList
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

/** Показания счетчика
 *
 */
class MeterInputRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {

    /**
     * Every getAll status is posted here together with the cached mList. Because postValue is
     * used, the methods may run off the main thread, and observers may see only the latest of
     * several quickly posted events.
     */
    private val mLiveData = MutableLiveData<Event<List<MeterInput>>>()
    /**
     * Carries the results of postMeterValueList apart from mLiveData, so save events never arrive
     * on the list stream.
     */
    private val mSaveLiveData = MutableLiveData<Event<List<MeterInput>>>()
    /**
     * Holds the cached items of the last successful load, or an empty list.
     */
    private var mList: List<MeterInput> = listOf()
    /**
     * Names the contract mList belongs to. It stays empty until a load succeeds, so a failed load
     * for a new contract leaves both fields empty.
     */
    private var mID: String = ""

    val liveData: LiveData<Event<List<MeterInput>>> get() = mLiveData
    val saveLiveData: LiveData<Event<List<MeterInput>>> get() = mSaveLiveData

    var active: MeterInput = MeterInput()

    private fun postValue(status: Status, error: String?) {
        val res = Event(status, mList, error)
        mLiveData.postValue(res)
    }

    private fun postSaveValue(status: Status, value: List<MeterInput>, error: String?) {
        val res = Event(status, value, error)
        mSaveLiveData.postValue(res)
    }

    suspend fun getAll(contractID: String) {
        // Switching contracts clears the cache first, so the LOADING event carries an empty list
        // instead of another contract's items. Reloading the same contract keeps the old list in
        // the LOADING event.
        if (mID != contractID) {
            mList = mutableListOf()
            mID = ""
        }

        postValue(Status.LOADING, null)
        // Cancellation is caught before Throwable, so it is reported as NODATA rather than ERROR.
        // Any other throw, such as a network failure, posts ERROR with its message.
        try {
            val service = networkService.getAPIService()
            val response = service.getMeterInputList(contractID)
            if (response.isSuccessful) {
                // A successful response without a body gives an empty list. The cache is bound to
                // contractID only at this point.
                mList = response.body()?.items ?: mutableListOf()
                mID = contractID
                postValue(Status.SUCCESS, null)
            } else if (response.code() == 401) {
                // After a successful re-login the whole method runs again and posts a fresh
                // LOADING. If logInAgain returns false, no retry is made.
                if ( accountRepository.logInAgain() ) {
                    //авторизация прошла успешно. Снова запрос данных
                    getAll(contractID)
                } else {
                    postValue(
                        Status.ERROR,
                        "Пользователь не авторизован"
                    )
                }
            } else {
                try {
                    // Gson returns null for a missing error body, so reading error.error throws
                    // and lands in the catch with the generic message. A body that is not a
                    // Message ends there too.
                    val error =
                        Gson().fromJson<Message>(response.errorBody()?.string(), Message::class.java)
                    postValue(Status.ERROR, error.error)
                } catch (e: Exception) {
                    postValue(Status.ERROR, "Ошибка обработки полученных данных")
                }
            }

        } catch (e: CancellationException) {
            //запрос отменён
            postValue(
                Status.NODATA,
                e.toString()
            )

        } catch (th: Throwable) {
            //что-то пошло не так, например - ошибка в сети и данные не пришли
            postValue(
                Status.ERROR,
                th.message
            )
        }
    }

    suspend fun postMeterValueList(contractID: String, value: List<MeterInput>) {
        // LOADING and every failure carry an empty list. The values being sent exist only in the
        // request.
        postSaveValue(Status.LOADING, mutableListOf(), null)
        // The list is wrapped in ItemList to form the request body.
        val items = ItemList<MeterInput>()
        items.items = value

        try {
            val service = networkService.getAPIService()
            val result = service.postMeterInputList(contractID, items)
            if (result.isSuccessful) {
                //если данные пришли, то значит все ок
                val list = result.body()?.items ?: mutableListOf()
                // Posts the items returned by the server, with an empty error string instead of
                // the null that getAll uses. mList is left unchanged.
                postSaveValue(Status.SUCCESS, list, "")
            } else if (result.code() == 401) {
                // On 401 the same contract and values are sent again after a successful re-login.
                if ( accountRepository.logInAgain() ) {
                    //авторизация прошла успешно. Снова запрос данных
                    postMeterValueList(contractID, value)
                } else {
                    postSaveValue(
                        Status.ERROR,
                        mutableListOf(),
                        "Пользователь не авторизован"
                    )
                }
            } else {  // != 401
                try {
                    val error =
                        Gson().fromJson<Message>(
                            result.errorBody()?.string(),
                            Message::class.java
                        )
                    postSaveValue(Status.ERROR, mutableListOf(), error.error)
                } catch (e: Exception) {
                    postSaveValue(Status.ERROR, mutableListOf(), "Ошибка обработки полученных данных")
                }
            }

        } catch (e: CancellationException) {
            //запрос отменён
            postSaveValue(Status.NODATA, mutableListOf(), e.toString())

        } catch (th: Throwable) {
            //что-то пошло не так, например - ошибка в сети и данные не пришли
            postSaveValue(Status.ERROR, mutableListOf(), th.message)
        }

    }



}
