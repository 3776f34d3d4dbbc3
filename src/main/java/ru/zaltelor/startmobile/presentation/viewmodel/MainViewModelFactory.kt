/*
 * Passes the specification and auth-mode repositories held by this factory into the constructor of
 * each new MainViewModel.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AuthModeRepository
import ru.zaltelor.startmobile.domain.repository.SpecificationRepository

class  MainViewModelFactory (private val specificationRepository: SpecificationRepository, private val authModeRepository: AuthModeRepository) : ViewModelProvider.Factory
{
    // modelClass is never consulted, so every request yields a MainViewModel cast to T.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return MainViewModel(specificationRepository, authModeRepository) as T
    }
}
