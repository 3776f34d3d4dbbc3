/*
 * Loads one contract's balance from the network API, keeps the last successful result in memory
 * and posts each state as an Event on liveData. A repeat call with the same contract ID reuses the
 * cached item, and a 401 triggers a re-login through AccountRepository and a retry.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.Balance
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class BalanceRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {
    /**
     * Contract ID of the cached item, where empty means nothing is cached. It is set only after a
     * successful response, so any failure makes the next call fetch again.
     */
    private var mID = ""

    var item = Balance()

    val liveData = MutableLiveData<Event<Balance>>()
    private fun postGetValue(status: Status, error: String?) {
        liveData.postValue(Event(status, item, error))
    }

    /** Получить данные баланса */
    suspend fun get(contractID: String) {

        // Если уже есть обновлённые данные возвращаем их
        if (mID == contractID) {

            postGetValue(Status.SUCCESS, null)

        } else {

            // Clearing here means the LOADING event carries an empty Balance, not the previous
            // contract's data.
            item = Balance()
            mID = ""

            postGetValue(Status.LOADING, null)

            //Запрос данных
            try {
                val response = networkService.getAPIService().getBalanceItem(contractID)

                if (response.isSuccessful) { // успешно

                    item = response.body() ?: Balance()

                    mID = contractID
                    postGetValue(Status.SUCCESS, null)

                } else { // не успешно

                    when (response.code()) {
                        // After a successful re-login the whole request repeats and that call
                        // posts the final state, so an expired session gives LOADING, LOADING
                        // again, then SUCCESS.
                        401 -> // Пользователь не авторизован
                            if (accountRepository.logInAgain()) get(contractID) // update
                            else postGetValue(Status.ERROR, "Пользователь не авторизован")

                        else -> try { // Пытаемся декодировать сообщение
                            // A missing error body makes Gson return null, so reading
                            // message.error throws and the catch posts the generic text.
                            val message = Gson().fromJson(
                                response.errorBody()?.string(), Message::class.java
                            )
                            postGetValue(Status.ERROR, message.error)
                        } catch (e: Exception) {
                            postGetValue(Status.ERROR, "Ошибка обработки полученных данных")
                        }

                    }

                }

            } catch (e: CancellationException) {
                // Cancellation is posted as NODATA and is caught before the Throwable branch,
                // which would otherwise report it as ERROR.
                postGetValue(Status.NODATA, e.toString())
            } catch (th: Throwable) {
                postGetValue(Status.ERROR, th.message)
            }

        }

    }

}
