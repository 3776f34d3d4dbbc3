/*
 * Supplies PaymentListViewModel instances to ViewModelProvider, passing in the account, payment
 * and charge-period repositories the factory holds.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargePeriodRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository

class PaymentListViewModelFactory(
    private val accountRepository: AccountRepository,
    private val paymentRepository: PaymentRepository,
    private val chargePeriodRepository: ChargePeriodRepository
) : ViewModelProvider.Factory {
    @Suppress("unchecked")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentListViewModel(
            accountRepository,
            paymentRepository,
            chargePeriodRepository
        ) as T
    }
}
