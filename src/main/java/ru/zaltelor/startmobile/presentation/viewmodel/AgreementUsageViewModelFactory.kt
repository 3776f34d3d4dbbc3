package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.AgreementUsageRepository

/**
 * Returns a AgreementUsageViewModel whatever modelClass asks for; the unchecked cast means only
 * AgreementUsageViewModel may be requested.
 */
class AgreementUsageViewModelFactory(private val agreementUsageRepository: AgreementUsageRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AgreementUsageViewModel(agreementUsageRepository) as T
    }
}
