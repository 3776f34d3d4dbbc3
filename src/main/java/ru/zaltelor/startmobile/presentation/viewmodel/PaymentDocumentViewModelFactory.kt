/*
 * Supplies PaymentDocumentViewModel instances to ViewModelProvider, passing in the account, charge
 * and charge-type repositories the factory holds.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository

class PaymentDocumentViewModelFactory(
    private val accountRepository: AccountRepository,
    private val chargeRepository: ChargeRepository,
    private val chargeTypeRepository: ChargeTypeRepository
) : ViewModelProvider.Factory {
    @Suppress("unchecked")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentDocumentViewModel(
            accountRepository,
            chargeRepository,
            chargeTypeRepository
        ) as T
    }
}
