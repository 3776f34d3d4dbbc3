/*
 * Loads the value history of one meter and reports it as Events on liveData. It follows a LOADING,
 * SUCCESS, ERROR and NODATA sequence: one API call, a re-login and repeat on 401, and the server's
 * error message or a generic one on failure. The last successful list is cached together with the
 * complex ID it was loaded for.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.data.MeterValue
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

/** История показаний
 *
 */
class MeterValueRepository(
    private val networkService: NetworkService,
    private val accountRepository: AccountRepository
) {

    private val mLiveData = MutableLiveData<Event<List<MeterValue>>>()
    private var mList: List<MeterValue> = listOf()
    private var mID: String = ""

    val liveData: LiveData<Event<List<MeterValue>>> get() = mLiveData

    private fun postValue(status: Status, error: String?) {
        val res = Event(status, mList, error)
        mLiveData.postValue(res)
    }

    suspend fun getAll(meter: MeterInput) {
        // A meter without a complex or service, or whose id is null, is queried with "0" in its
        // place.
        val complexID = meter.complex?.id ?: "0"
        val serviceID = meter.service?.id ?: "0"

        // The cache is keyed on the complex alone. After meter A (complex 5, service 1), loading
        // meter B (complex 5, service 2) keeps A's history in the LOADING event until B's response
        // replaces it.
        if (mID != complexID) {
            mList = mutableListOf()
            mID = ""
        }

        postValue(Status.LOADING, null)
        // Cancellation is caught first and posted as NODATA. Any other throw posts ERROR with its
        // message.
        try {
            val service = networkService.getAPIService()
            val response = service.getMeterValueList(complexID, serviceID)
            if (response.isSuccessful) {
                // An empty body gives an empty list, and mID is set only on success.
                mList = response.body()?.items ?: mutableListOf()
                mID = complexID
                postValue(Status.SUCCESS, null)
            } else if (response.code() == 401) {
                // The retry passes the same meter, so both IDs are recomputed the same way.
                if ( accountRepository.logInAgain() ) {
                    //авторизация прошла успешно. Снова запрос данных
                    getAll(meter)
                } else {
                    postValue(
                        Status.ERROR,
                        "Пользователь не авторизован"
                    )
                }
            } else {
                // A missing or malformed error body makes error.error throw, and the catch posts
                // the generic message.
                try {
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


}
