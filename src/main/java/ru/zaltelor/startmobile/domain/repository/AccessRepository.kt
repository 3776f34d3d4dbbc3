/*
 * Loads the access module list from the API and publishes each stage as an Event through a
 * LiveData that observers get from getLiveData. getAll posts LOADING first, then SUCCESS with the
 * new list, or ERROR or NODATA with a message. It keeps the last list in mList, so find can look
 * codes up between loads. A 401 answer triggers a fresh login through AuthRepository and then a
 * repeat of the whole load.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.AccessModule
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AccessRepository (
    private val networkService: NetworkService,
    private val authRepository: AuthRepository
) {

    private val liveData = MutableLiveData<Event<List<AccessModule>>>()

    var mList: List<AccessModule> = ArrayList()

    fun getLiveData(): MutableLiveData<Event<List<AccessModule>>> {
        return liveData
    }

    private fun postValue(status: Status, error: String?) {
        // Every event carries the current mList, so an error still delivers the previous list.
        val result = Event(status, mList, error)
        liveData.postValue(result)
    }

    /**
     * An unknown code yields a new empty AccessModule instead of null.
     */
    fun find(code: String): AccessModule {
        return mList.find {
            it.code == code
        } ?: AccessModule()
    }

    suspend fun getAll() {
        postValue(Status.LOADING, null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.getAccessModuleList()
            if (response.isSuccessful) {
                mList = response.body()?.items ?: ArrayList()
                postValue(Status.SUCCESS, null)
            } else {
                when (response.code()) {
                    401 -> {
                        if (authRepository.logInAgain()) {
                            // The repeated call posts its own LOADING and result, so this branch
                            // returns without posting anything itself.
                            return getAll()
                        }
                        postValue(Status.ERROR, "Пользователь не авторизован")
                    }
                    else -> {
                        try {
                            // A null or non-JSON error body ends up in the catch below, which
                            // posts the generic parsing-error text.
                            val error = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                            postValue(Status.ERROR, error.error)
                        } catch (error: Exception) {
                            postValue(Status.ERROR, "Ошибка обработки полученных данных")
                        }
                    }
                }

            }
        } catch (e: CancellationException) {
            // Coroutine cancellation is reported as NODATA rather than ERROR.
            postValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            postValue(Status.ERROR, e.message)
        }
    }
}
