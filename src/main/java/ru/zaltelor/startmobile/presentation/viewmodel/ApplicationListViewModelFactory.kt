/*
 * Builds ApplicationListViewModel from the access, account and application repositories it holds,
 * letting the view model provider create a view model that needs constructor arguments.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccessRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository

class ApplicationListViewModelFactory(
    private val accessRepository: AccessRepository,
    private val accountRepository: AccountRepository,
    private val applicationRepository: ApplicationRepository,

) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; the unchecked cast assumes only ApplicationListViewModel is
        // requested.
        return ApplicationListViewModel(
            accessRepository,
            accountRepository,
            applicationRepository
        ) as T
    }
}
