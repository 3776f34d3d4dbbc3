/*
 * Passes the meter-input and meter-value repositories held by this factory into the constructor of
 * each new MeterValueListViewModel.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.MeterInputRepository
import ru.zaltelor.startmobile.domain.repository.MeterValueRepository

class MeterValueListViewModelFactory (private val meterInputRepository: MeterInputRepository, private val meterValueRepository: MeterValueRepository) : ViewModelProvider.Factory
{
    // modelClass is never consulted, so every request yields a MeterValueListViewModel cast to T.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return MeterValueListViewModel(meterInputRepository, meterValueRepository) as T
    }
}
