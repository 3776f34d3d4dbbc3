/*
 * Backs an account detail screen. It exposes the display repository's LiveData, saves a display
 * value for the active account, and reads or patches the active account held by AccountRepository.
 * setAccountDisplay writes through the repository on an IO coroutine, while getActive and
 * updateActiveAccount work directly on the caller's thread.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.data.ContractDisplay
import ru.zaltelor.startmobile.domain.repository.AccountDisplayRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class AccountItemViewModel(private val accountRepository: AccountRepository,
                            private val accountDisplayRepository: AccountDisplayRepository) : ViewModel() {

    fun getLiveData(): LiveData<Event<ContractDisplay>> {
        return accountDisplayRepository.liveData
    }

    fun setAccountDisplay(display: String){
        viewModelScope.launch(Dispatchers.IO) {
            var contractDisplay = ContractDisplay()
            contractDisplay.display = display
            contractDisplay.realty = accountRepository.active.realty
            // The record pairs the given display with the active account's realty and is stored
            // under that account's contractID. All three values are read when the coroutine runs,
            // not when the method is called.
            var contractID = accountRepository.active.contractID()
            accountDisplayRepository.insert(contractID, contractDisplay)
        }
    }

    fun getActive(): Account {
        return accountRepository.active
    }

    fun updateActiveAccount(accountDisplay : ContractDisplay) {
        // Only display is copied, and nothing is passed to the repository's insert here.
        accountRepository.active.display = accountDisplay.display
    }
}
