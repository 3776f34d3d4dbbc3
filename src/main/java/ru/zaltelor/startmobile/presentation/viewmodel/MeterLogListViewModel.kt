/*
 * Loads the active account's meter inputs for a log list and stores the input the user picks. The
 * pick is kept in the meter-input repository so other view models can read it.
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

class MeterLogListViewModel(private val accountRepository: AccountRepository, private val meterInputRepository: MeterInputRepository) : ViewModel()
{
	fun getMeterInputList(): LiveData<Event<List<MeterInput>>>
	{
		// Returns the same repository LiveData field as MeterInputViewModel, so observers of
		// either one see every fetch.
		viewModelScope.launch(Dispatchers.IO) { meterInputRepository.getAll(accountRepository.active.contractID()) }
		return meterInputRepository.liveData
	}

	/**
	 * MeterValueListViewModel reads this value when it loads values. With a shared repository
	 * instance, this call must come before that list is opened.
	 */
	fun setActive(input: MeterInput) { meterInputRepository.active = input }
}
