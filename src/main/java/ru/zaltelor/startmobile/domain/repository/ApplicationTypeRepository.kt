/*
 * Fetches application types from the network service and reports each request's progress and
 * outcome through four LiveData streams, each value wrapped in an Event. Every fetch first posts
 * LOADING, then calls the API and posts either the result or an error text. A 401 response calls
 * authRepository.logInAgain(). If that succeeds, the same fetch is repeated; otherwise an error is
 * posted. The list is cached in mList and the single item in active, so list and item posts always
 * carry that cached state rather than a value passed in.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.data.ApplicationTypeDescriptionView
import ru.zaltelor.startmobile.data.ApplicationValidationFunction
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class ApplicationTypeRepository(
    private val networkService: NetworkService,
    private val authRepository: AuthRepository
) {
    val listLiveData = MutableLiveData<Event<List<ApplicationType>>>()
    /**
     * Holds the last list received and starts empty. postListValue sends it with every status,
     * including LOADING and ERROR, so observers keep the previous data while a reload runs or
     * after it fails.
     */
    private var mList: List<ApplicationType> = mutableListOf()
    val itemLiveData = MutableLiveData<Event<ApplicationType>>()
    val validLiveData = MutableLiveData<Event<List<ApplicationTypeDescriptionView>>>()
    val visionLiveData = MutableLiveData<Event<List<ApplicationTypeDescriptionView>>>()
    /**
     * Holds the currently loaded type, which get() replaces. postItemValue always emits this
     * field, so a value assigned by a caller is what gets sent until get() succeeds.
     */
    var active: ApplicationType = ApplicationType()

    /**
     * postValue hands the value to the main thread, so a LOADING post followed quickly by a result
     * may reach observers only as the result.
     */
    private fun postListValue(status: Status, error: String?) {
        listLiveData.postValue(Event(status, mList, error))
    }

    private fun postItemValue(status: Status, error: String?) {
        itemLiveData.postValue(Event(status, active, error))
    }

    private fun postValidValue(status: Status, items: List<ApplicationTypeDescriptionView>, error: String?) {
        validLiveData.postValue(Event(status, items, error))
    }

    private fun postVisionValue(status: Status, items: List<ApplicationTypeDescriptionView>, error: String?) {
        visionLiveData.postValue(Event(status, items, error))
    }

    suspend fun getAll() {
        postListValue(Status.LOADING, null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.getApplicationTypeList()
            if (response.isSuccessful) {
                // A successful response with no body, or a body with no items, leaves an empty
                // list and never null.
                mList = response.body()?.items ?: mutableListOf()
                postListValue(Status.SUCCESS, null)
            } else if (response.code() == 401) {
                // After a successful re-login, getAll runs again from the start and posts LOADING
                // once more. If re-login fails, a fixed not-authorized message is posted.
                if (authRepository.logInAgain()) getAll() else postListValue(Status.ERROR, "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    // The error body is parsed as a JSON Message. If the body is missing, fromJson
                    // yields null and the assignment to the non-null Message throws, so the catch
                    // below posts a fixed parse-error text.
                    val message: Message =
                        gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postListValue(Status.ERROR, message.error)
                } catch (e: Exception) {
                    postListValue(Status.ERROR, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            // The Kotlin coroutine CancellationException is this same class, so coroutine
            // cancellation lands here, which is why this branch sits before Throwable. It posts
            // NODATA with the exception text instead of ERROR.
            postListValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            // Any other failure, such as an I/O error during the call, is posted as ERROR with the
            // exception message, which may be null.
            postListValue(Status.ERROR, e.message)
        }
    }

    suspend fun get(id: String) {
        postItemValue(Status.LOADING, null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.getApplicationTypeItem(id)
            if (response.isSuccessful) {
                // A success with an empty body rebuilds active from its own id and name. The item
                // keeps its identity, while its other fields come from that constructor.
                active = response.body() ?: ApplicationType(active.id, active.name)
                postItemValue(Status.SUCCESS, null)
            } else if (response.code() == 401) {
                if (authRepository.logInAgain()) get(id) else postItemValue(Status.ERROR, "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    val message: Message =
                        gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postItemValue(Status.ERROR, message.error)
                } catch (e: Exception) {
                    postItemValue(Status.ERROR, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            postItemValue(Status.NODATA, e.toString())
        } catch (e: Throwable) {
            postItemValue(Status.ERROR, e.message)
        }
    }

    /**
     * Sends data to the validation endpoint for type id and posts the returned views to
     * validLiveData. Unlike getAll and get, nothing is cached, so each post carries its list
     * directly, and that list is empty for every outcome other than a successful response.
     */
    suspend fun getValidationFunction(id: String, data: ApplicationValidationFunction) {
        postValidValue(Status.LOADING, mutableListOf(), null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.getApplicationTypeValidationFunction(id, data)
            if (response.isSuccessful) {
                val applicationType = response.body()
                // A null body, or a body without views, yields an empty list.
                val items = applicationType?.views ?: mutableListOf()
                postValidValue(Status.SUCCESS, items, null)
            } else if (response.code() == 401) {
                if (authRepository.logInAgain()) getValidationFunction(id, data) else postValidValue(Status.SUCCESS, mutableListOf(), "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    val message: Message =
                        gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postValidValue(Status.SUCCESS, mutableListOf(), message.error)
                } catch (e: Exception) {
                    postValidValue(Status.SUCCESS, mutableListOf(), "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            postValidValue(Status.SUCCESS, mutableListOf(), e.toString())
        } catch (e: Throwable) {
            postValidValue(Status.SUCCESS, mutableListOf(), e.message)
        }
    }

    /**
     * Follows the same flow as getValidationFunction, but calls the vision endpoint and posts to
     * visionLiveData. The empty list stands in for every outcome other than a successful response.
     */
    suspend fun getVisionFunction(id: String, data: ApplicationValidationFunction) {
        postVisionValue(Status.LOADING, mutableListOf(), null)
        try {
            val apiService = networkService.getAPIService()
            val response = apiService.getApplicationTypeVisionFunction(id, data)
            if (response.isSuccessful) {
                val applicationType = response.body()
                val items = applicationType?.views ?: mutableListOf()
                postVisionValue(Status.SUCCESS, items, null)
            } else if (response.code() == 401) {
                if (authRepository.logInAgain()) getVisionFunction(id, data) else postVisionValue(Status.SUCCESS, mutableListOf(), "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    val message: Message =
                        gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postVisionValue(Status.SUCCESS, mutableListOf(), message.error)
                } catch (e: Exception) {
                    postVisionValue(Status.SUCCESS, mutableListOf(), "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            postVisionValue(Status.SUCCESS, mutableListOf(), e.toString())
        } catch (e: Throwable) {
            postVisionValue(Status.SUCCESS, mutableListOf(), e.message)
        }

    }
}
