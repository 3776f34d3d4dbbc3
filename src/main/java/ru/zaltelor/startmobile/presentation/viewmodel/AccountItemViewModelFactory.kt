/*
 * Supplies AccountItemViewModel to ViewModelProvider with the given repositories. modelClass is
 * not checked, so the unchecked cast is sound only when AccountItemViewModel is the requested
 * class.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.AccountDisplayRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository

class AccountItemViewModelFactory(
        private val accountRepository: AccountRepository,
        private val accountDisplayRepository: AccountDisplayRepository
    ): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccountItemViewModel(accountRepository, accountDisplayRepository) as T
    }
}
