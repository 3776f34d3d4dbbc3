package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.MeterInputRepository

class MeterLogListViewModelFactory (private val accountRepository: AccountRepository, private val meterInputRepository: MeterInputRepository) : ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        // Builds a MeterLogListViewModel whatever modelClass is requested; the unchecked cast
        // means only that class may be asked for.
        return MeterLogListViewModel(accountRepository, meterInputRepository) as T
    }
}
