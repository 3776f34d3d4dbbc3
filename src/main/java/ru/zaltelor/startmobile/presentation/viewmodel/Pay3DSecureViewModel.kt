/*
 * Exposes the payment repository's current payment register to a 3-D Secure screen.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel

import ru.zaltelor.startmobile.data.PaymentRegister
import ru.zaltelor.startmobile.domain.repository.PaymentRepository

class Pay3DSecureViewModel(private val paymentRepository: PaymentRepository) : ViewModel()
{
	/**
	 * The getter reads the repository on each access, so it reflects the latest register stored
	 * there.
	 */
	val currentPaymentRegister: PaymentRegister get() = paymentRepository.currentPaymentRegister
}
