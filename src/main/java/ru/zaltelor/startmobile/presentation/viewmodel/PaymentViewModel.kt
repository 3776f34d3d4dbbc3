/*
 * Serves the payment screen by starting repository loads on the IO dispatcher and returning the
 * repositories' LiveData at once, which the loads fill later. The sums, penalty and charge type
 * are read synchronously from repository state, so they reflect whatever debt is active in
 * debtRepository at that moment. Registering a payment builds a PaymentRegister from the active
 * debt plus the caller's amount and type. Its result arrives on the same paymentLiveData that
 * getPaymentLiveData returns.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.data.PaymentMethod
import ru.zaltelor.startmobile.data.Debt
import ru.zaltelor.startmobile.data.PaymentRegister
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.DebtRepository
import ru.zaltelor.startmobile.domain.repository.PaymentMethodRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class PaymentViewModel(
    private val accountRepository: AccountRepository,
    private val debtRepository: DebtRepository,
    private val paymentRepository: PaymentRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val chargeTypeRepository: ChargeTypeRepository,
) : ViewModel() {
    /**
     * Returns the LiveData immediately; the list arrives on it once getAll finishes on the
     * background thread, and each call starts another load.
     */
    fun getPaymentMethodList(): LiveData<Event<List<PaymentMethod>>> {
        viewModelScope.launch(Dispatchers.IO) {
            paymentMethodRepository.getAll()
        }
        return paymentMethodRepository.liveData
    }

    fun getDebt(): LiveData<Event<Debt>> {
        viewModelScope.launch(Dispatchers.IO) {
            // The active account's contract ID is read when the coroutine runs on the IO thread,
            // not when getDebt is called.
            debtRepository.get(accountRepository.active.contractID())
        }
        return debtRepository.itemLiveData
    }

    fun getSumPay(): String {
        return debtRepository.active.sum
    }

    fun getSumPeni(): String {
        return debtRepository.active.peni
    }

    fun getPaymentLiveData(): LiveData<Event<PaymentRegister>> {
        return paymentRepository.paymentLiveData
    }

    fun register(sum: String, paymentType: String): LiveData<Event<PaymentRegister>> {
        viewModelScope.launch(Dispatchers.IO) {
            val paymentRegister = PaymentRegister()
            // A missing period or acquiring value is sent as an empty string rather than null.
            paymentRegister.period = debtRepository.active.period?.id() ?: ""
            paymentRegister.acquiring = debtRepository.active.acquiring ?: ""
            paymentRegister.amount = sum
            paymentRegister.paymentType = paymentType
            val contractId = accountRepository.active.contractID()
            paymentRepository.register(contractId, paymentRegister)
        }
        // This is the same LiveData that getPaymentLiveData returns, so observers of either one
        // see this registration's result.
        return paymentRepository.paymentLiveData
    }

    fun chargeType(): String {
        return chargeTypeRepository.chargeType
    }
}
