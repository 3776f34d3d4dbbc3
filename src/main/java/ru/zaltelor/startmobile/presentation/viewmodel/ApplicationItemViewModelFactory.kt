/*
 * Builds ApplicationItemViewModel with the two repositories it holds, so the view model provider
 * can create a view model that needs constructor arguments.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.ApplicationDocumentRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository

class ApplicationItemViewModelFactory(
    private val applicationRepository: ApplicationRepository,
    private val applicationDocumentRepository: ApplicationDocumentRepository

) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the unchecked cast assumes callers ask only for
        // ApplicationItemViewModel.
        return ApplicationItemViewModel(
            applicationRepository,
            applicationDocumentRepository
        ) as T
    }
}
