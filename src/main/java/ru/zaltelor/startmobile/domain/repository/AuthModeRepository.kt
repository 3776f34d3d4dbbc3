package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AuthModeRepository(private val networkService: NetworkService) {

    val liveData = MutableLiveData<Event<List<Map>>>()

    var list = listOf<Map>()
    var active = Map()

    private fun postValue(status: Status, items: List<Map>, error: String?) {
        liveData.postValue(Event(status, items, error))
    }

    /** Получить таблицу данных методов аутентификации */
    suspend fun getAll() {

        // LOADING carries the previous list, so observers can keep showing it until the new result
        // arrives.
        postValue(Status.LOADING, list, null)

        try {
            val response = networkService.getAPIService().getAuthModeList()

            if (response.isSuccessful) {
                setAuthModeList(response.body()?.items ?: listOf()) // Сохранить список

                postValue(Status.SUCCESS, list, null)

            } else try {

                // If the error body is missing, Gson returns null, message.error throws, and the
                // catch below posts the generic message instead.
                val message = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                postValue(Status.ERROR, list, message.error)

            } catch (e: Exception) {
                postValue(Status.ERROR, list, "Ошибка обработки полученных данных")
            }

        } catch (e: CancellationException) {
            // Cancellation is reported as NODATA and not rethrown, so observers still get a final
            // state.
            postValue(Status.NODATA, list, e.toString())
        } catch (th: Throwable) {
            postValue(Status.ERROR, list, th.message)
        }


    }

    /** Сохранить новый список методов аутентификации. Список сохраняется только в памяти. */
    private fun setAuthModeList(items: List<Map>) {

        // With an empty response, the list becomes empty but active keeps its earlier value.
        list = items

        // Активный элемент - первый в списке
        if (list.isNotEmpty()) active = list.first()

    }

}
