/*
 * Drives the application list screen: getApplicationList starts a background load for the active
 * account's contract, and the result arrives through listLiveData. setActive stores the chosen
 * application as the repository's active one, which ApplicationItemViewModel.getApplicationItem
 * reads.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.AccessModule
import ru.zaltelor.startmobile.data.Application
import ru.zaltelor.startmobile.domain.repository.AccessRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class ApplicationListViewModel(
    private val accessRepository: AccessRepository,
    private val accountRepository: AccountRepository,
    private val applicationRepository: ApplicationRepository,

) : ViewModel() {

    fun findAccessModule(code: String): AccessModule {
        return accessRepository.find(code)
    }

    fun getApplicationList(
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The contract ID is read from the active account inside the coroutine, so an account
            // must be active by then.
            applicationRepository.getAll(accountRepository.active.contractID())
        }

    }

    fun setActive(
        item: Application
    ) {
        applicationRepository.active = item
    }

    /**
     * Taken from the repository once, at construction, so it also delivers the results of later
     * loads.
     */
    val listLiveData: LiveData<Event<MutableList<Application>>> = applicationRepository.listLiveData

}
