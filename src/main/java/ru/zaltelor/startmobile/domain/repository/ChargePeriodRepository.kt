/*
 * Fetches a contract's charge periods, keeps them in memory with the first as active, and
 * publishes each state as an Event through a read-only LiveData. Every getAll call clears and
 * re-requests the list, and a 401 triggers a re-login through AccountRepository before the same
 * call repeats.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.ChargePeriod
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class ChargePeriodRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {
    private val mLiveData = MutableLiveData<Event<List<ChargePeriod>>>()
    /**
     * Read-only view, so only this class posts events, and every event carries the current mItems.
     */
    val liveData: LiveData<Event<List<ChargePeriod>>>
        get() = mLiveData

    private var mItems = listOf<ChargePeriod>()

    var active = ChargePeriod()

    private fun postValue(status: Status, error: String?) {
        mLiveData.postValue(
            Event(status, mItems, error)
        )
    }

    /** Получить данные периодов начисления */
    suspend fun getAll(contractID: String, update: Boolean) {

        // With update false, observers first get the previous call's list as SUCCESS, and the
        // request below runs either way.
        if (!update) postValue(Status.SUCCESS, null)

        // Cleared before LOADING, so a failed request leaves an empty list and a default active
        // period.
        mItems = listOf()
        active = ChargePeriod()

        postValue(Status.LOADING, null)

        //Запрос данных
        try {
            val response = networkService.getAPIService().getChargePeriodList(contractID)

            if (response.isSuccessful) { // успешно

                mItems = response.body()?.items ?: listOf()

                // An empty response leaves the default ChargePeriod set above as active.
                if (mItems.isNotEmpty()) active = mItems.first()

                postValue(Status.SUCCESS, null)

            } else { // не успешно

                when (response.code()) {
                    // The retry reuses the update flag, so with false it first posts SUCCESS with
                    // the list already emptied above.
                    401 -> // Пользователь не авторизован
                        if (accountRepository.logInAgain()) getAll(contractID, update) // update
                        else postValue(Status.ERROR, "Пользователь не авторизован")

                    else -> try { // Пытаемся декодировать сообщение
                        val message = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postValue(Status.ERROR, message.error)
                    } catch (e: Exception) {
                        postValue(Status.ERROR, "Ошибка обработки полученных данных")
                    }

                }
            }

        } catch (e: CancellationException) {
            postValue(Status.NODATA, e.toString())
        } catch (th: Throwable) {
            postValue(Status.ERROR, th.message)
        }

    }

}
