package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountConnectViewModel(private val authRepository: ru.zaltelor.startmobile.domain.repository.AuthRepository,
                              private val accountConnectionRepository: ru.zaltelor.startmobile.domain.repository.AccountConnectionRepository
) : ViewModel() {

    fun getLiveData(): LiveData<ru.zaltelor.startmobile.domain.repository.data.Event<ru.zaltelor.startmobile.data.AccountConnection>> {
        return accountConnectionRepository.liveData;
    }

    fun attachAccount(account: String, person: String){
        // Repository calls run on Dispatchers.IO; the result is not returned here and arrives only
        // through getLiveData.
        viewModelScope.launch(Dispatchers.IO) {
            var conn = ru.zaltelor.startmobile.data.AccountConnection()
            conn.number = account
            conn.lastname = person
            // The email is the login of whichever auth record is active when the coroutine runs.
            conn.email = authRepository.active.login
            accountConnectionRepository.create(conn)
        }
    }
}
