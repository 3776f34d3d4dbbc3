package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zaltelor.startmobile.domain.repository.PaymentRepository

/**
 * Returns a Pay3DSecureViewModel whatever modelClass asks for; the unchecked cast means only
 * Pay3DSecureViewModel may be requested.
 */
class Pay3DSecureViewModelFactory(private val paymentRepository: PaymentRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return Pay3DSecureViewModel(paymentRepository) as T
    }
}
