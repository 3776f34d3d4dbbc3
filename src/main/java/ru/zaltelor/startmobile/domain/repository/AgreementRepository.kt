/*
 * Reads and saves the agreements of a contract through the network API, with a separate LiveData
 * stream for each direction. Each call posts LOADING and then a single outcome event. A 401
 * triggers AuthRepository.logInAgain and, if that succeeds, the same request runs again. An error
 * body is read as a JSON Message, and other exceptions become ERROR, except cancellation, which
 * becomes NODATA.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.data.api.data.ItemList
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AgreementRepository (
    private val networkService: NetworkService,
    private val authRepository: AuthRepository)
{

    /**
     * Loads report here and saves report on agreementPutLiveData, so observers can watch each one
     * apart from the other.
     */
    val agreementGetLiveData = MutableLiveData<Event<List<Agreement>>>()
    val agreementPutLiveData = MutableLiveData<Event<List<Agreement>>>()

    private fun postAgreementGetValue(status: Status, result: List<Agreement>, errorMessage: String?) {
        val event = Event(status, result, errorMessage)
        agreementGetLiveData.postValue(event)
    }

    private fun postAgreementPutValue(status: Status, result: List<Agreement>, errorMessage: String?) {
        val event = Event(status, result, errorMessage)
        agreementPutLiveData.postValue(event)
    }

    suspend fun get(contractID: String, code: String) {
        // Starts empty, so the LOADING event and every error event from a load carry an empty list
        // rather than earlier data.
        var result = listOf<Agreement>()
        postAgreementGetValue(Status.LOADING, result, null)
        try {
            val response = networkService.getAPIService().getAgreements(contractID, code)
            if (response.isSuccessful) {
                result = response.body() ?: listOf<Agreement>()
                postAgreementGetValue(Status.SUCCESS, result, null)
            } else if (response.code() == 401) {
                // After a successful re-login the method calls itself with the same arguments, and
                // that call posts its own LOADING event; if the re-login fails, an ERROR with a
                // fixed not-authorised message is posted.
                if (authRepository.logInAgain())
                    get(contractID, code)
                else
                    postAgreementGetValue(Status.ERROR, result, "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    // If the error body is missing, Gson returns null and reading message.error
                    // throws, so that case and malformed JSON both end in the generic
                    // processing-error event below.
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postAgreementGetValue(Status.ERROR, result, message.error)
                } catch (e: Exception) {
                    postAgreementGetValue(Status.ERROR, result, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            postAgreementGetValue(Status.NODATA, result, e.toString())
        } catch (e: Throwable) {
            postAgreementGetValue(Status.ERROR, result, e.message)
        }
    }

    /**
     * Every event from a save echoes the caller's list back unchanged, because the response body
     * is never read.
     */
    suspend fun updateAgreements(contractID: String, agreements: List<Agreement>) {
        postAgreementPutValue(Status.LOADING, agreements, null)
        // The API takes the agreements wrapped in an ItemList and not as a bare list.
        val list = ItemList<Agreement>()
        list.items = agreements
        try {
            val response = networkService.getAPIService().setAgreement(contractID, list)
            if (response.isSuccessful) {
                postAgreementPutValue(Status.SUCCESS, agreements, null)
            } else if (response.code() == 401) {
                if (authRepository.logInAgain())
                    updateAgreements(contractID, agreements)
                else
                    postAgreementPutValue(Status.ERROR, agreements, "Пользователь не авторизован")
            } else {
                try {
                    val gson = Gson()
                    val message = gson.fromJson(response.errorBody()?.string(), Message::class.java)
                    postAgreementPutValue(Status.ERROR, agreements, message.error)
                } catch (e: Exception) {
                    postAgreementPutValue(Status.ERROR, agreements, "Ошибка обработки полученных данных")
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is posted as NODATA with the exception text and is not rethrown to the
            // caller.
            postAgreementPutValue(Status.NODATA, agreements, e.toString())
        } catch (e: Throwable) {
            postAgreementPutValue(Status.ERROR, agreements, e.message)
        }
    }

}
