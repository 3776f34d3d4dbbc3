/*
 * Creates AuthViewModel for ViewModelProvider from the three repositories given to the factory, so
 * the provider can build the ViewModel with those dependencies.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AgreementUsageRepository
import ru.zaltelor.startmobile.domain.repository.AuthModeRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository

class AuthViewModelFactory(
    private val authRepository: AuthRepository,
    private val authModeRepository: AuthModeRepository,
    private val agreementUsageRepository: AgreementUsageRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; the unchecked cast assumes callers request only
        // AuthViewModel.
        return AuthViewModel(authRepository, authModeRepository, agreementUsageRepository) as T
    }
}
