/*
 * Sends a Specification built from the given name and version, plus the network service's version,
 * to the API and reports each stage as an Event on liveData. postSpecification first posts
 * LOADING, then one outcome: SUCCESS with the returned body, ERROR with a message taken from the
 * error body or the exception, or NODATA on cancellation. Values go out through postValue, so the
 * call may run off the main thread. Because LiveData.postValue keeps only the latest pending
 * value, an observer can miss LOADING when the response comes back quickly.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.Specification
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class SpecificationRepository(private val networkService: NetworkService) {

    val liveData = MutableLiveData<Event<Specification>>()

    private fun postValue(status: Status, item: Specification, message: String?) {
        val event = Event<Specification>(status, item, message)
        liveData.postValue(event)
    }

    suspend fun postSpecification(name: String, version: String) {
        val specification = Specification()
        specification.name = name
        specification.version = version
        specification.api = networkService.getVersion()

        postValue(Status.LOADING, specification, null)
        try {
            val response = networkService.getAPIService().postSpecification(specification)

            if (response.isSuccessful) {
                // A successful response with no body reports the locally built specification as
                // the result.
                val body = response.body() ?: specification
                postValue(Status.SUCCESS, body, "")
            } else {
                val gson = Gson()
                // The error body is read as JSON into Message, and its error field becomes the
                // event message. A missing or unreadable body gives the generic message.
                try {
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postValue(Status.ERROR, specification, message.error)
                } catch (e: Exception) {
                    postValue(Status.ERROR, specification, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            // kotlinx.coroutines' CancellationException is this same type on the JVM, so a
            // cancelled coroutine ends here and is reported as NODATA, not ERROR.
            postValue(Status.NODATA, specification, e.toString())
        } catch (e: SocketTimeoutException) {
            // A timeout without a message gets a fixed text, so the observer always has something
            // to show.
            if (e.message == null) {
                postValue(Status.ERROR, specification, "Истекло время ожидания ответа")
            } else {
                postValue(Status.ERROR, specification, e.message)
            }
        } catch (e: Throwable) {
            // Any other failure is an ERROR whose message may be null.
            postValue(Status.ERROR, specification, e.message)
        }
    }

}
