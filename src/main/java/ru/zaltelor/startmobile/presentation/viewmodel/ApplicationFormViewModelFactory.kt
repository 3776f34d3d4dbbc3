/*
 * Supplies ApplicationFormViewModel with the application, application type and application
 * document repositories held by this factory.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.ApplicationDocumentRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationTypeRepository

class ApplicationFormViewModelFactory(
    private val applicationRepository: ApplicationRepository,
    private val applicationTypeRepository: ApplicationTypeRepository,
    private val applicationDocumentRepository: ApplicationDocumentRepository
) :
    ViewModelProvider.Factory {
    /**
     * The class argument is ignored and the cast is unchecked, so asking this factory for any
     * other view model type fails at the caller with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ApplicationFormViewModel(
            applicationRepository,
            applicationTypeRepository,
            applicationDocumentRepository
        ) as T
    }
}
