/*
 * Loads charge periods and payments for the active account's contract. The caller sets periodStart
 * and periodEnd, then calls getPaymentList. That call fetches on an IO coroutine and returns the
 * repository's LiveData at once, without waiting, so data arrives only through that LiveData.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.ChargePeriod
import ru.zaltelor.startmobile.data.Payment
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargePeriodRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class PaymentListViewModel(
    private val accountRepository: AccountRepository,
    private val paymentRepository: PaymentRepository,
    private val chargePeriodRepository: ChargePeriodRepository
) : ViewModel() {

    /**
     * Start and end of the payment range. Both begin as new ChargePeriod objects and must be
     * assigned before getPaymentList will fetch.
     */
    var periodStart: ChargePeriod = ChargePeriod()
    var periodEnd: ChargePeriod = ChargePeriod()

    fun getPeriodList(): LiveData<Event<List<ChargePeriod>>> {
        viewModelScope.launch(Dispatchers.IO) {
            chargePeriodRepository.getAll(accountRepository.active.contractID(), true)
        }

        return chargePeriodRepository.liveData
    }

    /**
     * Exposes the payment LiveData without starting a fetch.
     */
    fun getPaymentListLiveData(): LiveData<Event<List<Payment>>> {
        return paymentRepository.liveData
    }

    fun getPaymentList(): LiveData<Event<List<Payment>>> {
        val liveData = paymentRepository.liveData
        // No request is made unless both chosen periods have non-empty names, but the LiveData is
        // returned either way.
        if(periodStart.name().isNotEmpty() && periodEnd.name().isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                paymentRepository.getAll(accountRepository.active.contractID(), periodStart.id(), periodEnd.id())
            }
        }

        return liveData
    }
}
