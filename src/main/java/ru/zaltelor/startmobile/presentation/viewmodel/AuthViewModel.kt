/*
 * Runs the authentication screen's actions: sign-in, sign-up, password recovery, remembered users
 * and agreement confirmation. Each action is handed to the injected repositories, and the view
 * observes their LiveData for the results. The chosen authentication mode is shared state kept in
 * authModeRepository.active. activateAuthMode or activateIndexAuthMode must run before signUp,
 * recovery, rememberUser or selectAuthModeTab, because those read the active mode's id. Mode tabs
 * are built from that same mode list, so a tab's position matches its index in the list.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.data.User
import ru.zaltelor.startmobile.data.database.UserEntity
import ru.zaltelor.startmobile.domain.repository.AgreementUsageRepository
import ru.zaltelor.startmobile.domain.repository.AuthModeRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository
import ru.zaltelor.startmobile.domain.repository.data.Event

class AuthViewModel(
    private val authRepository: AuthRepository,
    private val authModeRepository: AuthModeRepository,
    private val agreementUsageRepository: AgreementUsageRepository
) : ViewModel() {

    /**
     * Plain public flags that this class only stores; callers read and set them.
     */
    var active: Boolean = false
    var confirmation: Boolean = false


    /**
     * Results come back through these repository streams, not as return values; each field takes
     * the repository's stream once, at construction.
     */
    var signInLiveData: LiveData<Event<User>> = authRepository.signInLiveData
    var signUpLiveData: LiveData<Event<User>> = authRepository.signUpLiveData
    val recoveryLiveData: LiveData<Event<User>> = authRepository.recoveryLiveData
    var userListLiveData: LiveData<List<UserEntity>> = authRepository.userListLiveData

    fun getAgreementListLiveData(code: String): LiveData<Event<List<Agreement>>> {
        return agreementUsageRepository.agreementListGetLiveData(code)
    }

    fun getAgreementListPutLiveData(code: String): LiveData<Event<List<Agreement>>> {
        return agreementUsageRepository.agreementListPutLiveData(code)
    }

    /**
     * The empty Map is set first, so an id missing from the list leaves it active; if ids repeat,
     * the last match in the list wins.
     */
    fun activateAuthMode(id: String) {
        authModeRepository.active = Map()
        authModeRepository.list.forEach {
            if (it.id == id) authModeRepository.active = it
        }
    }

    /**
     * With two modes, index 1 picks the second mode and index 2 falls back to an empty Map.
     */
    fun activateIndexAuthMode(index: Int) {
        if (authModeRepository.list.size > index) {
            authModeRepository.active = authModeRepository.list[index]
        } else {
            authModeRepository.active = Map()
        }
    }

    fun getAuthMode(): Map {
        return authModeRepository.active
    }

    fun createAuthModeTab(modeTabLayout: TabLayout) {
        val modeList = authModeRepository.list
        modeList.forEach { map ->
            val tab = modeTabLayout.newTab()
            // A single mode hides its tab so no switcher shows, but the tab is still added,
            // keeping index 0 selectable.
            if (modeList.size == 1)  tab.view.visibility = View.GONE
            // Id "1" and any unknown id get the email icon; only "2" gets the phone icon.
            when(map.id){
                "1" -> tab.setIcon(R.drawable.ic_menu_email)
                "2" -> tab.setIcon(R.drawable.ic_menu_phone)
                else -> tab.setIcon(R.drawable.ic_menu_email)
            }
            modeTabLayout.addTab(tab)
        }
    }

    fun selectAuthModeTab(modeTabLayout: TabLayout) {
        // Treats mode ids as 1-based tab positions, so id "2" selects tab 1; getTabAt gives null
        // for a position with no tab, and then nothing is selected.
        modeTabLayout.getTabAt(Integer.parseInt(authModeRepository.active.id) - 1)?.select()
    }

    fun signIn(login: String, password: String) {
        viewModelScope.launch {
            authRepository.signIn(login, password)
        }
    }

    fun signUp(login: String, password: String, agreements: List<Agreement>) {
        // Unlike the other actions, this calls the repository directly on the caller's thread
        // rather than in viewModelScope.
        authRepository.signUp(login, password, authModeRepository.active.id, agreements)
    }

    fun recovery(login: String, password: String, code: String) {
        viewModelScope.launch {
            val mode: String = authModeRepository.active.id
            authRepository.recovery(login, password, code, mode)
        }
    }

    /**
     * The default empty mode is passed unchanged to the repository; the loaded users appear in
     * userListLiveData.
     */
    fun getUserList(mode: String = "") {
        viewModelScope.launch {
            authRepository.getAllByMode(mode)
        }
    }

    fun rememberUser(login: String, password: String, checked: Boolean) {
        // Nothing is stored unless the remember box is checked; the active mode id is saved with
        // the credentials.
        if (!checked) return
        viewModelScope.launch {
            val mode: String = authModeRepository.active.id
            authRepository.rememberUser(login, password, mode)
        }
    }

    fun getAgreementConfirmationList(code: String) {
        // Starts a background load for the code; statusConfirmation reads the repository's state
        // for a code synchronously.
        viewModelScope.launch { agreementUsageRepository.getAll(code) }
    }


    fun statusConfirmation(code: String): Boolean {
        return agreementUsageRepository.statusConfirmation(code)
    }

}
