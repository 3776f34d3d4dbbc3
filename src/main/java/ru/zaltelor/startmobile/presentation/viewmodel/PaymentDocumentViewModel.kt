/*
 * Backs a screen that lists charges for the active account's contract and requests a payment
 * document for a chosen charge's period. Each request runs on an IO coroutine in viewModelScope.
 * Results are not returned directly; they come only through LiveData held by the repositories,
 * which callers observe.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.Charge
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class PaymentDocumentViewModel(
    private val accountRepository: AccountRepository,
    private val chargeRepository: ChargeRepository,
    private val chargeTypeRepository: ChargeTypeRepository,
) : ViewModel() {

    /**
     * Gate for getPaymentDocument. The first accepted request clears it, and later calls return
     * early until something sets it back to true.
     */
    var active = true

    fun getPaymentDocumentLiveData(): LiveData<Event<String>> {
        return chargeRepository.paymentDocumentLiveData
    }

    fun getChargeList(): LiveData<Event<List<Charge>>> {
        viewModelScope.launch(Dispatchers.IO) {
            chargeRepository.getAll(accountRepository.active.contractID())
        }

        return chargeRepository.liveData
    }

    fun getPaymentDocument(item: Charge, folder: File) {
        if(!active) return
        // A charge with no period or no period id is skipped and leaves active unchanged.
        item.period?.id?.let {
            active = false
            viewModelScope.launch(Dispatchers.IO) {
                chargeRepository.getPaymentDocument(accountRepository.active.contractID(), accountRepository.active.id, it, folder)
            }
        }
    }

    fun getChargeType(): String {
        return chargeTypeRepository.chargeType
    }
}
