package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountConnectViewModelFactory(private val authRepository: ru.zaltelor.startmobile.domain.repository.AuthRepository,
                                      private val accountConnectionRepository: ru.zaltelor.startmobile.domain.repository.AccountConnectionRepository
    ): ViewModelProvider.Factory {
    /**
     * modelClass is ignored and an AccountConnectViewModel is always built, so the cast holds only
     * when that class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccountConnectViewModel(authRepository, accountConnectionRepository) as T
    }
}
