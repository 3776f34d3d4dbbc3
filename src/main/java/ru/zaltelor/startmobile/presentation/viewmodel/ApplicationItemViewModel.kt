/*
 * Backs the application detail screen: requests run on the IO dispatcher in viewModelScope, so
 * they stop when the view model is cleared. Results come back only through the repositories'
 * LiveData, never as return values.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.ApplicationItem
import ru.zaltelor.startmobile.domain.repository.ApplicationDocumentRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class ApplicationItemViewModel(
    private val applicationRepository: ApplicationRepository,
    private val applicationDocumentRepository: ApplicationDocumentRepository

) : ViewModel() {

    fun getApplicationItem(
    ): LiveData<Event<ApplicationItem>> {
        // The active id is read inside the coroutine, so an active application must be set before
        // this runs, as ApplicationListViewModel.setActive does; each call starts another fetch.
        viewModelScope.launch(Dispatchers.IO) {
            applicationRepository.get(
                applicationRepository.active.id
            )
        }
        // Returned at once, before the fetch ends; observers get the item when the repository
        // posts it.
        return applicationRepository.itemLiveData
    }

    fun getDownloadGroupLiveData(): LiveData<Event<String>> {
        return applicationDocumentRepository.downloadGroupLiveData
    }

    fun downloadGroupFile(
        id: String,
        value: String,
    ) {
        // The outcome arrives through getDownloadGroupLiveData, not from this call.
        viewModelScope.launch(Dispatchers.IO) {
            applicationDocumentRepository.getGroup(
                id,
                value,
            )
        }
    }



}
