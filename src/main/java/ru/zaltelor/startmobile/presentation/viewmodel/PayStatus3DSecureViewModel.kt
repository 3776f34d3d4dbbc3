/*
 * Requests the active account's payment status on the IO dispatcher and returns the repository's
 * status LiveData, which updates when the result is posted.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.PaymentStatus
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class PayStatus3DSecureViewModel(private val accountRepository: AccountRepository, private val paymentRepository: PaymentRepository) : ViewModel()
{
	fun getPaymentStatus(): LiveData<Event<PaymentStatus>>
	{
		// The contract ID is taken from whichever account is active when the coroutine runs, and
		// each call starts a new status request.
		viewModelScope.launch(Dispatchers.IO) { paymentRepository.getStatus(accountRepository.active.contractID()) }
		return paymentRepository.statusLiveData
	}
}
