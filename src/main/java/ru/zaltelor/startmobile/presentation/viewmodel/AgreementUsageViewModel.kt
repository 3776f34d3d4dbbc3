/*
 * Connects an agreements screen to AgreementUsageRepository for a given code. The caller observes
 * the get and put LiveData for that code. getAgreementUsageList then loads the agreements and
 * postAgreementConfirmList sends back the confirmed items.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.domain.repository.AgreementUsageRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class AgreementUsageViewModel(private val agreementUsageRepository: AgreementUsageRepository) :
    ViewModel() {

    fun getAgreementListGetLiveData(code: String): LiveData<Event<List<Agreement>>> {
        return agreementUsageRepository.agreementListGetLiveData(code)
    }

    fun getAgreementListPutLiveData(code: String): LiveData<Event<List<Agreement>>> {
        return agreementUsageRepository.agreementListPutLiveData(code)
    }

    fun getAgreementUsageList(code: String) {
        // No dispatcher is given, so this runs on viewModelScope's main-thread dispatcher. The
        // update below moves to the IO dispatcher instead.
        viewModelScope.launch {
            agreementUsageRepository.getAll(code)
        }
    }

    /**
     * Results are expected on the LiveData from getAgreementListPutLiveData for the same code.
     */
    fun postAgreementConfirmList(code: String, items: List<Agreement>) {
        viewModelScope.launch(Dispatchers.IO) {
            agreementUsageRepository.update(code, items)
        }
    }
}
