package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.ApplicationTypeRepository

/**
 * Returns a ApplicationMenuViewModel whatever modelClass asks for; the unchecked cast means only
 * ApplicationMenuViewModel may be requested.
 */
class ApplicationMenuViewModelFactory(private val applicationTypeRepository: ApplicationTypeRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ApplicationMenuViewModel(applicationTypeRepository) as T
    }
}
