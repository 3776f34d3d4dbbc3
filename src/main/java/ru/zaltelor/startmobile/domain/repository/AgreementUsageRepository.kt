/*
 * Loads and saves agreement lists per code over the network, caches the last successful list for
 * each code, and reports progress through LiveData events. getAll feeds the "get" channel and
 * update feeds the "put" channel, each keyed by code. Both flows post LOADING first, then SUCCESS
 * with the server's list or ERROR/NODATA with the previously cached list. Both retry after
 * re-login on a 401. statusConfirmation reads only the cache, so it reflects the last successful
 * getAll or update.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.data.api.data.ItemList
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

/**
 * Holds all state in memory per instance. Nothing is ever removed from the three maps.
 */
class AgreementUsageRepository(
    private val networkService: NetworkService, private val authRepository: AuthRepository
) {
    /**
     * The LiveData for each code is created once and then reused, so observers keep receiving
     * later posts for that code.
     */
    private val agreementListGetMap: MutableMap<String, MutableLiveData<Event<List<Agreement>>>> =
        LinkedHashMap()
    private val agreementListPutMap: MutableMap<String, MutableLiveData<Event<List<Agreement>>>> =
        LinkedHashMap()
    /**
     * The last successfully received list per code, shared by getAll, update and
     * statusConfirmation.
     */
    private val mItemsMap = LinkedHashMap<String, List<Agreement>>()

    /**
     * Observers should obtain the instance here before calling getAll, since the same object
     * receives the posts.
     */
    fun agreementListGetLiveData(code: String): MutableLiveData<Event<List<Agreement>>> {
        var data = agreementListGetMap[code]
        if (data == null) {
            data = MutableLiveData()
            agreementListGetMap[code] = data
        }
        return data
    }

    fun agreementListPutLiveData(code: String): MutableLiveData<Event<List<Agreement>>> {
        var data = agreementListPutMap[code]
        if (data == null) {
            data = MutableLiveData()
            agreementListPutMap[code] = data
        }
        return data
    }

    /**
     * Creates the LiveData when it is missing, so a result posted before anyone asked is still
     * kept. postValue may run off the main thread, and if several posts arrive before dispatch,
     * only the last one is delivered.
     */
    private fun postAgreementListGetValue(
        status: Status, code: String, items: List<Agreement>, error: String?
    ) {
        val result: Event<List<Agreement>> = Event(status, items, error)
        var data = agreementListGetMap[code]
        if (data == null) {
            data = MutableLiveData()
            agreementListGetMap[code] = data
        }
        data.postValue(result)
    }

    private fun postAgreementListPutValue(
        status: Status, code: String, items: List<Agreement>, error: String?
    ) {
        val result: Event<List<Agreement>> = Event(status, items, error)
        var data = agreementListPutMap[code]
        if (data == null) {
            data = MutableLiveData()
            agreementListPutMap[code] = data
        }
        data.postValue(result)
    }

    /**
     * A code never loaded successfully yields an empty list.
     */
    private fun getItems(code: String): List<Agreement> {
        val result: List<Agreement>? = mItemsMap[code]
        return result ?: emptyList()
    }

    private fun setItems(code: String, items: List<Agreement>) {
        mItemsMap[code] = items
    }

    suspend fun getAll(code: String) {
        // The snapshot is taken before the request, so every error event carries the previous
        // successful list rather than a partial one.
        val items: List<Agreement> = getItems(code)
        // LOADING carries an empty list here, whereas update's LOADING carries the cached list.
        postAgreementListGetValue(Status.LOADING, code, emptyList(), null)
        try {
            val response = networkService.getAPIService().getAgreementUsageList(code)
            if (response.isSuccessful) {
                // A successful response with a null body still overwrites the cache with an empty
                // list.
                val list = response.body()?.items ?: emptyList()
                setItems(code, list)
                postAgreementListGetValue(Status.SUCCESS, code, list, null)
            } else if (response.code() == 401) {
                // Re-authenticate and retry the request
                if (authRepository.logInAgain()) {
                    // The retry posts LOADING again and takes a fresh snapshot of the cache.
                    getAll(code)
                } else {
                    postAgreementListGetValue(
                        Status.ERROR, code, items, "Пользователь не авторизован"
                    )
                }
            } else {
                try {
                    val gson = Gson()
                    // If errorBody is null, fromJson returns null and message.error throws. The
                    // catch below then posts the fixed message.
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postAgreementListGetValue(Status.ERROR, code, items, message.error)
                } catch (e: Exception) {
                    postAgreementListGetValue(
                        Status.ERROR, code, items, "Ошибка обработки полученных данных"
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is reported as NODATA with the exception text, not as ERROR.
            postAgreementListGetValue(Status.NODATA, code, items, e.toString())
        } catch (e: Throwable) {
            postAgreementListGetValue(Status.ERROR, code, items, e.message)
        }
    }

    suspend fun update(code: String, items: List<Agreement>) {
        val tmpItems = getItems(code)
        // A single item whose value is false rejects the whole batch before any network call. An
        // empty list passes this check.
        for (item in items) {
            if (!item.value) {
                postAgreementListPutValue(Status.ERROR, code, tmpItems, "Не все соглашения приняты")
                return
            }
        }

        postAgreementListPutValue(Status.LOADING, code, tmpItems, null)
        // The code is not sent in the request. It only selects which cache entry and which
        // LiveData receive the result.
        var itemList = ItemList<Agreement>()
        itemList.items = items
        try {
            val response = networkService.getAPIService().setAgreementUsageList(itemList)
            if (response.isSuccessful) {
                val list = response.body()?.items ?: emptyList()
                // The server's returned list replaces the cache, not the submitted items.
                setItems(code, list)
                postAgreementListPutValue(Status.SUCCESS, code, list, null)
            } else if (response.code() == 401) {
                // Re-authenticate and retry the request
                if (authRepository.logInAgain()) {
                    update(code, items)
                } else {
                    postAgreementListPutValue(Status.ERROR, code, tmpItems, "Пользователь не авторизован")
                }
            } else {
                try {
                    val gson = Gson()
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postAgreementListPutValue(Status.ERROR, code, tmpItems, message.error)
                } catch (e: Exception) {
                    postAgreementListPutValue(Status.ERROR, code, tmpItems, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            postAgreementListPutValue(Status.NODATA, code, tmpItems, e.toString())
        } catch (e: Throwable) {
            postAgreementListPutValue(Status.ERROR, code, tmpItems, e.message)
        }
    }

    fun statusConfirmation(code: String): Boolean {
        // Returns true for a code with no cached items, because all on an empty list is true.
        return getItems(code).all { it.value }
    }
}
