/*
 * Loads the meter values for the input currently stored in the meter-input repository. The load
 * runs on the IO dispatcher and returns results through the value repository's LiveData.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.MeterValue
import ru.zaltelor.startmobile.domain.repository.MeterInputRepository
import ru.zaltelor.startmobile.domain.repository.MeterValueRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class MeterValueListViewModel(private val meterInputRepository: MeterInputRepository, private val meterValueRepository: MeterValueRepository) : ViewModel()
{
	fun getMeterValueList(): LiveData<Event<List<MeterValue>>>
	{
		// active is read when the coroutine starts, so the values fetched belong to whatever input
		// was last stored with setActive.
		viewModelScope.launch(Dispatchers.IO) { meterValueRepository.getAll(meterInputRepository.active) }
		return meterValueRepository.liveData
	}
}
