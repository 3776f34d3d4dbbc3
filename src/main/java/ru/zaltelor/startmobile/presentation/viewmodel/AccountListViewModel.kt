package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zaltelor.startmobile.R

class AccountListViewModel(private val accessRepository: ru.zaltelor.startmobile.domain.repository.AccessRepository,
                           private val accountRepository: ru.zaltelor.startmobile.domain.repository.AccountRepository,
                           private val chargeTypeRepository: ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository) : ViewModel() {

    val items: MutableList<ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu> = mutableListOf()
    /**
     * This is the repository's own LiveData, so whatever getAccessModuleList loads shows up here.
     */
    val accessModuleListLiveData: MutableLiveData<ru.zaltelor.startmobile.domain.repository.data.Event<List<ru.zaltelor.startmobile.data.AccessModule>>> = accessRepository.getLiveData()

    /**
     * A new list is built on every call, so callers may change it without affecting later calls.
     */
    fun getMenuList(): MutableList<ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu> {

        var res = mutableListOf<ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu>()
        res.add(ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu(R.id.itemProfile, "profile", "Профиль"))
        res.add(ru.zaltelor.startmobile.presentation.viewmodel.data.AccountListItemMenu(R.id.itemApplication, "application", "Обращение"))

        return res
    }

    /**
     * This returns at once. Loading runs on Dispatchers.IO, and results reach
     * accessModuleListLiveData.
     */
    fun getAccessModuleList(){
        viewModelScope.launch(Dispatchers.IO) {
            accessRepository.getAll()
        }
    }

    /**
     * This returns at once. Nothing from the charge type load is returned by this view model.
     */
    fun getChargeType(){
        viewModelScope.launch(Dispatchers.IO) {
            chargeTypeRepository.get();
        }
    }

    fun getAccountListLiveData(): LiveData<ru.zaltelor.startmobile.domain.repository.data.Event<List<ru.zaltelor.startmobile.data.Account>>> {
        return accountRepository.liveData;
    }

    /**
     * This returns at once. The accounts arrive through getAccountListLiveData.
     */
    fun getAccountList(){
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.getAll();
        }
    }

    /**
     * This runs on the caller's thread, unlike the loading methods.
     */
    fun setActive(account: ru.zaltelor.startmobile.data.Account) {
        accountRepository.active = account
    }
}
