/*
 * Passes the account and meter-input repositories held by this factory into the constructor of
 * each new MeterInputViewModel.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.MeterInputRepository

class MeterInputViewModelFactory (private val accountRepository: AccountRepository, private val meterInputRepository: MeterInputRepository) : ViewModelProvider.Factory
{
    // modelClass is never consulted, so every request yields a MeterInputViewModel cast to T.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return MeterInputViewModel(accountRepository, meterInputRepository) as T
    }
}
