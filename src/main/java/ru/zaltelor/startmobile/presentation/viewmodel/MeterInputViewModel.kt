/*
 * Loads the active account's meter inputs and submits entered meter values. Repository calls run
 * on the IO dispatcher, and results come back through LiveData owned by the meter-input
 * repository.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.MeterInputRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class MeterInputViewModel(private val accountRepository: AccountRepository, private val meterInputRepository: MeterInputRepository) : ViewModel()
{
	fun getMeterInputList(): LiveData<Event<List<MeterInput>>>
	{
		// Each call starts a new fetch for the contract of the account that is active when the
		// coroutine runs. The LiveData is returned at once and updates only when the repository
		// posts a result.
		viewModelScope.launch(Dispatchers.IO) { meterInputRepository.getAll(accountRepository.active.contractID()) }
		return meterInputRepository.liveData
	}
	/**
	 * Results of postMeterValueList arrive here, on a stream separate from the list LiveData.
	 */
	fun getSaveLiveData(): LiveData<Event<List<MeterInput>>> { return meterInputRepository.saveLiveData }
	fun postMeterValueList(items: List<MeterInput>) { viewModelScope.launch(Dispatchers.IO) { meterInputRepository.postMeterValueList(accountRepository.active.contractID(), items) } }
}
