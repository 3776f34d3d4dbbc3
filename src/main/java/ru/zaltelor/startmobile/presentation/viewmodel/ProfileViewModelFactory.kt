/*
 * Builds ProfileViewModel from the three repositories it holds, so ViewModelProvider can create a
 * view model that takes constructor arguments.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.AgreementRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository

class ProfileViewModelFactory(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val agreementRepository: AgreementRepository
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is not consulted: every call constructs a new ProfileViewModel and
     * casts it to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel(
            authRepository,
            accountRepository,
            agreementRepository
        ) as T
    }

}
