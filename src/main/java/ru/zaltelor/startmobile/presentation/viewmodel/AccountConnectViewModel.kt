/*
 * Lets a screen link another account to the signed-in user. attachAccount builds an
 * AccountConnection from the entered number and surname plus the active user's login, then passes
 * it to the connection repository on an IO coroutine. getLiveData hands out that same repository's
 * LiveData for the screen to observe.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.data.AccountConnection
import ru.zaltelor.startmobile.domain.repository.AccountConnectionRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class AccountConnectViewModel(private val authRepository: AuthRepository,
                              private val accountConnectionRepository: AccountConnectionRepository
) : ViewModel() {

    fun getLiveData(): LiveData<Event<AccountConnection>> {
        return accountConnectionRepository.liveData
    }

    fun attachAccount(account: String, person: String){
        viewModelScope.launch(Dispatchers.IO) {
            var conn = AccountConnection()
            conn.number = account
            conn.lastname = person
            // The login is read from authRepository.active when the coroutine runs on the IO
            // thread, not when attachAccount is called, and the value returned by create is
            // discarded.
            conn.email = authRepository.active.login
            accountConnectionRepository.create(conn)
        }
    }
}
