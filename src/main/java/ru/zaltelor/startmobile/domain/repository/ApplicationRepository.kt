/*
 * Wraps three service calls: listing applications, loading one application's detail and posting a
 * new application. Each call reports its progress and outcome as Event objects on its own LiveData
 * stream. Every method first posts LOADING, then SUCCESS with data, or ERROR or NODATA with a
 * message. A 401 response calls accountRepository.logInAgain(); if that returns true, the same
 * method runs again with the same arguments, and otherwise an error is posted. get() fills its
 * output section from the active field, so callers set active to the chosen Application before
 * calling get().
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import ru.zaltelor.startmobile.data.Application
import ru.zaltelor.startmobile.data.ApplicationDetail
import ru.zaltelor.startmobile.data.ApplicationItem
import ru.zaltelor.startmobile.data.ApplicationPostData
import ru.zaltelor.startmobile.data.ApplicationTypeDetailView
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class ApplicationRepository(private val networkService: NetworkService, private val accountRepository: AccountRepository) {

    /**
     * Each event carries a reference to mList as it stood when the event was posted.
     */
    val listLiveData = MutableLiveData<Event<MutableList<Application>>>()
    /**
     * Replaced with a new list on each successful load or contract change, never edited in place.
     */
    private var mList: MutableList<Application> = mutableListOf()
    /**
     * Starts empty, so the first getAll call with a non-empty contractID always resets the list.
     */
    private var mID: String = ""

    val itemLiveData = MutableLiveData<Event<ApplicationItem>>()
    /**
     * Read only by get(), which copies its dates, numbers, type, resolution and document into the
     * output section.
     */
    var active: Application = Application()

    val postLiveData = MutableLiveData<Event<Map>>()

    /**
     * Always sends the current mList, so a LOADING event shows the previous list, or an empty one
     * right after a contract change.
     */
    private fun postListValue(status: Status, error: String?) {
        listLiveData.postValue(Event(status, mList, error))
    }
    private fun postItemValue(status: Status, item: ApplicationItem, error: String?) {
        itemLiveData.postValue(Event(status, item, error))
    }
    /**
     * Success and loading events on postLiveData carry a Map, while error events carry an empty
     * Map.
     */
    private fun postPostValue(status: Status, item: Map) {
        postLiveData.postValue(Event(status, item, null))
    }
    private fun postPostErrorValue(status: Status, error: String?) {
        postLiveData.postValue(Event(status, Map(), error))
    }

    suspend fun getAll(contractID: String) {
        // Если был переход на другой контракт, то обнуляем список
        if (mID != contractID) {
            // The reset runs before LOADING is posted, so the screen never shows another
            // contract's applications while loading. The request itself does not take contractID.
            mList = mutableListOf()
            mID = contractID
        }
        // Устанавливаем статус
        postListValue(Status.LOADING, null)
        // Запрашиваем данные по заявлениям
        try {
            val response = networkService.getAPIService().getApplicationList()
            if (response.isSuccessful) {
                // A null body or null items still counts as SUCCESS and gives an empty list.
                mList = (response.body()?.items?.toMutableList() ?: mutableListOf())
                postListValue(Status.SUCCESS, null)
            }
            else {
                if (response.code() == 401) {
                    if (accountRepository.logInAgain()) {
                        // The retry posts its own LOADING and result events on the same stream.
                        getAll(contractID)
                    }
                    else {
                        postListValue(
                            Status.ERROR,
                            "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d"
                        )
                    }
                } else {
                    try {
                        // Может быть описание ошибки
                        val errorMessage = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postListValue(Status.ERROR, errorMessage.error)
                    } catch (e: Exception){
                        postListValue(
                            Status.ERROR,
                            "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0445 \u0434\u0430\u043d\u043d\u044b\u0445"
                        )
                    }
                }
            }

        } catch (ce: CancellationException) {
            // Cancellation is caught and posted as NODATA with the exception's text, and it is not
            // rethrown to the caller.
            postListValue(Status.NODATA, "${ce}")
        } catch (e: Throwable) {
            // Network and other failures land here, and e.message may be null.
            postListValue(Status.ERROR, e.message)
        }
    }

    suspend fun get(applicationID: String) {
        // An empty ApplicationItem is posted as a placeholder so observers always get a non-null
        // item.
        postItemValue(Status.LOADING, ApplicationItem(), null)
        // Запрашиваем данные по заявлению из сервиса
        try {
            val response = networkService.getAPIService().getApplicationItem(applicationID)
            if (response.isSuccessful) {
                val item = ApplicationItem()
                // A null body falls back to an empty ApplicationDetail, still followed by SUCCESS.
                item.input = response.body()?:ApplicationDetail()
                // The headers are appended to the detail received from the service, so the heading
                // is added only once per call.
                item.input.headers.add("\u0414\u0430\u043d\u043d\u044b\u0435 \u043f\u043e \u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u044e")

                item.output.headers.add("\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043f\u043e \u0437\u0430\u0432\u043a\u0435")
                // These values come from active, not from the response for applicationID.
                item.output.attributes.add(Map("\u0414\u0430\u0442\u0430 \u043f\u043e\u0434\u0430\u0447\u0438", active.dateOpen))
                item.output.attributes.add(Map("\u041d\u043e\u043c\u0435\u0440 \u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u044f", active.number))
                item.output.attributes.add(Map("\u0422\u0438\u043f \u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u044f", active.type))
                item.output.attributes.add(Map("\u0414\u0430\u0442\u0430 \u0437\u0430\u043a\u0440\u044b\u0442\u0438\u044f", active.dateClose))
                item.output.attributes.add(Map("\u0418\u0441\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440", active.outNumber))
                item.output.attributes.add(Map("\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442", active.resolution))
                // The document is stored as a pair of its name and its id.
                item.output.documents.add(Map(active.document.name, active.document.id))

                postItemValue(Status.SUCCESS, item, null)
            }
            else {
                // Same 401 handling as getAll: retry once the login succeeds, else post the
                // unauthorized message.
                if (response.code() == 401) {
                    if (accountRepository.logInAgain()) {
                        get(applicationID)
                    }
                    else {
                        postItemValue(Status.ERROR, ApplicationItem(),
                            "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d"
                        )
                    }
                }
                else {
                    try {
                        // Может быть описание ошибки
                        val errorMessage = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postItemValue(Status.ERROR, ApplicationItem(), errorMessage.error)
                    } catch (e: Exception){
                        postItemValue(
                            Status.ERROR,
                            ApplicationItem(),
                            "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0445 \u0434\u0430\u043d\u043d\u044b\u0445"
                        )
                    }
                }
            }
        } catch (ce: CancellationException) {
            postItemValue(Status.NODATA, ApplicationItem(), "${ce}")
        } catch (e: Throwable) {
            postItemValue(Status.ERROR, ApplicationItem(), e.message)
        }
    }

    /**
     * id becomes the application type id, and items are sent as they are.
     */
    suspend fun insert(id: String, items: MutableList<ApplicationTypeDetailView>) {
        // Подготавливаем данные для отправки в сервис
        val appData = ApplicationPostData()
        // appData.items shares the caller's list, so changes the caller makes later are visible in
        // appData.
        appData.type.id = id
        appData.items = items

        // LOADING carries an empty Map because there is no server result yet.
        postPostValue(Status.LOADING, Map())
        try {
            val response = networkService.getAPIService().postApplication(appData)
            if (response.isSuccessful) {
                // The server's response Map is passed on, or an empty Map if the body is null.
                postPostValue(Status.SUCCESS, response.body() ?: Map())
            }
            else {
                if (response.code() == 401) {
                    if (accountRepository.logInAgain()) {
                        // The retry rebuilds appData from the same id and items.
                        insert(id, items)
                    }
                    else {
                        postPostErrorValue(Status.ERROR,
                            "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d"
                        )
                    }
                }
                else {
                    try {
                        // Может быть описание ошибки
                        val errorMessage = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postPostErrorValue(Status.ERROR, errorMessage.error)
                    } catch (e: Exception){
                        postPostErrorValue(
                            Status.ERROR,
                            "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0445 \u0434\u0430\u043d\u043d\u044b\u0445"
                        )
                    }
                }
            }
        } catch (ce: CancellationException) {
            // As in the other methods, cancellation becomes NODATA with the exception's text as
            // the message.
            postPostErrorValue(Status.NODATA, "${ce}")
        } catch (e: Throwable) {
            postPostErrorValue(Status.ERROR, e.message)
        }
    }
}
