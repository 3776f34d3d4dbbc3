/*
 * Supplies the view model for the account list screen, passing in the three repositories this
 * factory was built with. The same repository instances go to every view model it creates, and the
 * class argument to create is ignored.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccessRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository

class AccountListViewModelFactory(
    private val accessRepository: AccessRepository,
    private val accountRepository: AccountRepository,
    private val chargeTypeRepository: ChargeTypeRepository
) :
    ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so this factory must only be asked for AccountListViewModel; a
     * request for another class gets a ClassCastException later, where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AccountListViewModel(
            accessRepository,
            accountRepository,
            chargeTypeRepository
        ) as T
    }
}
