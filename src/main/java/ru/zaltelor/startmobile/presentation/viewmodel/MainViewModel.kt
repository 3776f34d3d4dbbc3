/*
 * Starts loading the app specification and the list of authentication modes on the IO dispatcher,
 * and hands the repositories' LiveData to the UI. authModeListLiveData is the repository's own
 * MutableLiveData, so whatever getAll posts shows up there without copying.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.data.Specification
import ru.zaltelor.startmobile.domain.repository.AuthModeRepository
import ru.zaltelor.startmobile.domain.repository.SpecificationRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class MainViewModel(
    private val specificationRepository: SpecificationRepository,
    private val authModeRepository: AuthModeRepository
) : ViewModel() {

    val authModeListLiveData: MutableLiveData<Event<List<Map>>> = authModeRepository.liveData

    /**
     * Returns the LiveData at once, before the request finishes; the specification arrives later
     * through it.
     */
    fun postSpecification(name: String, version: String): LiveData<Event<Specification>> {
        viewModelScope.launch(Dispatchers.IO) {
            specificationRepository.postSpecification(name, version)
        }
        return specificationRepository.liveData
    }

    fun getAuthModeList() {
        viewModelScope.launch(Dispatchers.IO) {
            authModeRepository.getAll()
        }
    }
}
