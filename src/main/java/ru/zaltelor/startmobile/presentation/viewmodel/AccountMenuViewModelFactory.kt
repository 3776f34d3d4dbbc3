/*
 * Supplies AccountMenuViewModel with the six repositories given to this factory. The same
 * instances are shared by every view model it creates.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountOptionRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.BalanceRepository
import ru.zaltelor.startmobile.domain.repository.ChargePeriodRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.DebtRepository

class AccountMenuViewModelFactory(
    private val accountRepository: AccountRepository,
    private val accountOptionRepository: AccountOptionRepository,
    private val chargePeriodRepository: ChargePeriodRepository,
    private val debtRepository: DebtRepository,
    private val balanceRepository: BalanceRepository,
    private val chargeTypeRepository: ChargeTypeRepository
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast without a check. Using this factory for any
     * other view model class fails with a ClassCastException at the caller, not in this method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountMenuViewModel(
            accountRepository,
            accountOptionRepository,
            chargePeriodRepository,
            debtRepository,
            balanceRepository,
            chargeTypeRepository
        ) as T
    }
}
