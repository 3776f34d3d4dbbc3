/*
 * Lets the lifecycle framework build a PaymentViewModel, whose constructor takes arguments, from
 * the five repositories given to this factory. Every view model it creates shares those same
 * repository instances, and with them the LiveData they hold.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.DebtRepository
import ru.zaltelor.startmobile.domain.repository.PaymentMethodRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository

@Suppress("unchecked_cast")
class PaymentViewModelFactory(
    private val accountRepository: AccountRepository,
    private val debtRepository: DebtRepository,
    private val paymentRepository: PaymentRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val chargeTypeRepository: ChargeTypeRepository
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted: each call builds a new PaymentViewModel and casts it to T
     * unchecked, which the annotation above permits.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaymentViewModel(
            accountRepository,
            debtRepository,
            paymentRepository,
            paymentMethodRepository,
            chargeTypeRepository
        ) as T
    }
}
