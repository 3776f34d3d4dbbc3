/*
 * Backs the account menu bottom sheet. It tracks whether the sheet is collapsed or expanded and
 * builds the fixed list of menu entries. It starts background loads of the account option, charge
 * periods and balance, each keyed by the account the repository reports as active at that moment.
 * Results do not come back from the loading methods. They arrive through LiveData taken from the
 * repositories, so a screen observes the matching LiveData and then calls the loader.
 */
package ru.zaltelor.startmobile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.data.AccountOption
import ru.zaltelor.startmobile.data.Balance
import ru.zaltelor.startmobile.data.ChargePeriod
import ru.zaltelor.startmobile.data.Debt
import ru.zaltelor.startmobile.domain.repository.AccountOptionRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.BalanceRepository
import ru.zaltelor.startmobile.domain.repository.ChargePeriodRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.DebtRepository
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.presentation.screen.AccountItemActivity
import ru.zaltelor.startmobile.presentation.screen.MeterInputActivity
import ru.zaltelor.startmobile.presentation.screen.MeterLogListActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentDocumentActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentListActivity
import ru.zaltelor.startmobile.presentation.viewmodel.data.AccountMenuData

class AccountMenuViewModel(
    private val accountRepository: AccountRepository,
    private val accountOptionRepository: AccountOptionRepository,
    private val chargePeriodRepository: ChargePeriodRepository,
    private val debtRepository: DebtRepository,
    private val balanceRepository: BalanceRepository,
    private val chargeTypeRepository: ChargeTypeRepository
) : ViewModel() {

    /**
     * Only STATE_EXPANDED and STATE_COLLAPSED are expected here. getInversionState maps anything
     * but STATE_COLLAPSED to STATE_COLLAPSED and never changes this field.
     */
    var state = BottomSheetBehavior.STATE_COLLAPSED
    /**
     * Read once, when the view model is built. The loaders below ask accountRepository.active
     * again each time, so they do not use this field.
     */
    var account: Account = accountRepository.active
    /**
     * Public flag that activeAccount() resets to false on each call.
     */
    var active = false

    // Toggles between the collapsed and expanded states
    fun getInversionState(): Int =
        if (state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Builds a new list on every call, with five entries in a fixed order. That order is the order
     * the menu shows. Each entry pairs the activity to open with its icon and title.
     */
    fun getMenuList(): List<AccountMenuData> {
        val list = ArrayList<AccountMenuData>()
        list.add(
            AccountMenuData(
                AccountItemActivity::class.java,
                R.drawable.ic_main_home,
                "Сведения о лицевом счете"
            )
        )
        list.add(
            AccountMenuData(
                MeterInputActivity::class.java,
                R.drawable.ic_main_input,
                "Ввод показаний"
            )
        )
        list.add(
            AccountMenuData(
                MeterLogListActivity::class.java,
                R.drawable.ic_main_device,
                "Журнал показаний"
            )
        )
        list.add(
            AccountMenuData(
                PaymentListActivity::class.java,
                R.drawable.ic_main_payments,
                "История платежей"
            )
        )
        list.add(
            AccountMenuData(
                PaymentDocumentActivity::class.java,
                R.drawable.ic_main_charges,
                "Платежные документы"
            )
        )
        return list
    }

    fun activeAccount(): LiveData<Event<AccountOption>> {
        // The reset happens on the calling thread, before the background copy below starts.
        active = false
        // Copies the active account's active, contract and realty values into a fresh
        // AccountOption and hands it to the repository on the IO dispatcher. This work is
        // cancelled along with the view model's scope.
        viewModelScope.launch(Dispatchers.IO) {
            val activeAccount = accountRepository.active
            val option = AccountOption()
            option.active = activeAccount.active
            option.contract = activeAccount.contract
            option.realty = activeAccount.realty
            accountOptionRepository.update(option)
        }
        // Returned at once, so the update above may not have run yet when the caller starts
        // observing.
        return accountOptionRepository.liveData
    }

    /**
     * Observe this before calling getChargePeriodList(), which feeds it.
     */
    fun getChargePeriodListLiveData(): LiveData<Event<List<ChargePeriod>>> =
        chargePeriodRepository.liveData

    /**
     * The contract ID is read on the IO thread when the coroutine runs, not at call time. The
     * second argument is passed as true every time.
     */
    fun getChargePeriodList() {
        viewModelScope.launch(Dispatchers.IO) {
            val code = accountRepository.active.contractID()
            chargePeriodRepository.getAll(code, true)
        }
    }

    /**
     * Only exposes the repository's debt LiveData; no method in this class starts a debt load.
     */
    fun getDebtLiveData(): LiveData<Event<Debt>> {
        return debtRepository.itemLiveData
    }

    fun getBalanceLiveData(): LiveData<Event<Balance>> {
        return balanceRepository.liveData
    }

    /**
     * Pairs with getBalanceLiveData(). It uses the same contract ID lookup as
     * getChargePeriodList() and runs on the IO dispatcher.
     */
    fun getBalance() {
        viewModelScope.launch(Dispatchers.IO) {
            val code = accountRepository.active.contractID()
            balanceRepository.get(code)
        }
    }

    /**
     * A synchronous read on the caller's thread, unlike the loaders above.
     */
    fun getChargeType(): String {
        return chargeTypeRepository.chargeType
    }
}
