/*
 * Drives the account list screen. It starts loads of accounts, access modules and charge types on
 * IO coroutines and exposes the LiveData the repositories hold for those results. It also builds
 * the fixed menu entries and records the account the user picks as the repository's active
 * account.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.AccessModule
import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.domain.repository.AccessRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu

class AccountListViewModel(private val accessRepository: AccessRepository,
                           private val accountRepository: AccountRepository,
                           private val chargeTypeRepository: ChargeTypeRepository) : ViewModel() {

    val items: MutableList<AccountListItemMenu> = mutableListOf()
    /**
     * Captured once when the view model is built, so observers keep this instance even if
     * getLiveData later returns another.
     */
    val accessModuleListLiveData: MutableLiveData<Event<List<AccessModule>>> = accessRepository.getLiveData()

    fun getMenuList(): MutableList<AccountListItemMenu> {

        // A new list is built on each call, so a caller may change it without affecting later
        // calls. Each entry takes a menu resource id plus two strings.
        var res = mutableListOf<AccountListItemMenu>()
        res.add(AccountListItemMenu(R.id.itemProfile, "profile", "Профиль"))
        res.add(AccountListItemMenu(R.id.itemApplication, "application", "Обращение"))

        return res
    }

    fun getAccessModuleList(){
        // Nothing is returned here, and the coroutine is cancelled along with viewModelScope if
        // the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            accessRepository.getAll()
        }
    }

    fun getChargeType(){
        viewModelScope.launch(Dispatchers.IO) {
            chargeTypeRepository.get()
        }
    }

    fun getAccountListLiveData(): LiveData<Event<List<Account>>> {
        return accountRepository.liveData
    }

    fun getAccountList(){
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAll()
        }
    }

    fun setActive(account: Account) {
        // Assigned synchronously on the calling thread, unlike the loaders above.
        accountRepository.active = account
    }
}
