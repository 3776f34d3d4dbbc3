/*
 * Passes the account and payment repositories held by this factory into the constructor of each
 * new PayStatus3DSecureViewModel.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository

class PayStatus3DSecureViewModelFactory (private val accountRepository: AccountRepository, private val paymentRepository: PaymentRepository) : ViewModelProvider.Factory
{
    // modelClass is never consulted, so every request yields a PayStatus3DSecureViewModel cast to
    // T.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return PayStatus3DSecureViewModel(accountRepository, paymentRepository) as T
    }
}
