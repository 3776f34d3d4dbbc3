/*
 * Serves the menu of application types: it loads every type in the background and records the one
 * the user picks as the repository's active type.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.domain.repository.ApplicationTypeRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class ApplicationMenuViewModel(
    private val applicationTypeRepository: ApplicationTypeRepository
) : ViewModel() {


    fun setActive(
        item: ApplicationType
    ) {
        applicationTypeRepository.active = item
    }

    fun getApplicationTypeList(
    ): LiveData<Event<List<ApplicationType>>> {
        // Each call starts a new load on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            applicationTypeRepository.getAll()
        }
        // Returned before the load ends; the list reaches observers when the repository posts it.
        return applicationTypeRepository.listLiveData
    }


}
