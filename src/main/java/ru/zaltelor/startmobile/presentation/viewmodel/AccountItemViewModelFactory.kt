package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountItemViewModelFactory(
        private val accountRepository: ru.zaltelor.startmobile.domain.repository.AccountRepository,
        private val accountDisplayRepository: ru.zaltelor.startmobile.domain.repository.AccountDisplayRepository
    ): ViewModelProvider.Factory {
    /**
     * modelClass is ignored and an AccountItemViewModel is always built, so the cast holds only
     * when that class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccountItemViewModel(accountRepository, accountDisplayRepository) as T
    }
}
