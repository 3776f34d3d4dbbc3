/*
 * Builds AccountConnectViewModel for ViewModelProvider from the two repositories it is given.
 * create ignores modelClass and always returns this view model, so the unchecked cast holds only
 * when that class is the one requested.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.AccountConnectionRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository

class AccountConnectViewModelFactory(private val authRepository: AuthRepository,
                                      private val accountConnectionRepository: AccountConnectionRepository
    ): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AccountConnectViewModel(authRepository, accountConnectionRepository) as T
    }
}
