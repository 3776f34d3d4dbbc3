/*
 * Connects profile screen actions to three repositories. Each action method starts a coroutine in
 * viewModelScope that calls a repository and returns nothing itself. The LiveData getters hand
 * back the repositories' own objects unchanged, and this class keeps no state of its own.
 * Agreement calls read the active account's contractID inside the coroutine, so they use whichever
 * account is active when the coroutine runs, not when the method was called.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.User
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.AgreementRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class ProfileViewModel(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val agreementRepository: AgreementRepository
) : ViewModel() {

    val agreementGetLiveData: LiveData<Event<List<Agreement>>>
        get() = agreementRepository.agreementGetLiveData

    /**
     * Returns before the repository call runs, so callers get no result here and have to observe
     * LiveData for any outcome.
     */
    fun getAgreements(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            agreementRepository.get(
                contractID = accountRepository.active.contractID(),
                code = code
            )
        }
    }

    val agreementPutLiveData: LiveData<Event<List<Agreement>>>
        get() = agreementRepository.agreementPutLiveData

    fun setAgreement(agreements: List<Agreement>) {
        viewModelScope.launch(Dispatchers.IO) {
            agreementRepository.updateAgreements(
                contractID = accountRepository.active.contractID(),
                agreements
            )
        }
    }

    val authPatchLiveData: LiveData<Event<User>>
        get() = authRepository.changeLiveData

    fun changePassword(password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.update(password)
        }
    }

    fun rememberUser(password: String, checked: Boolean) {
        // Nothing is stored when the box is unchecked. Unlike the other actions, this coroutine
        // runs on viewModelScope's default dispatcher, the main thread, not on Dispatchers.IO.
        if (!checked) return
        viewModelScope.launch {
            // A null active login is replaced by the string "0" before saving.
            authRepository.rememberUser(
                login = authRepository.active.login?: "0",
                password = password
            )
        }
    }

    val emailForSentPatchLiveData: LiveData<Event<User>>
        get() = authRepository.emailForSentLiveData

    val signInLiveData: LiveData<Event<User>>
        get() = authRepository.signInLiveData

    fun changeEmailForSent(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            authRepository.updateEmailForSent(email)
        }

    }
}
