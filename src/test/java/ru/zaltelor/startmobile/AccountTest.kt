/*
 * Robolectric tests of the account screens against the stub server. Each test signs in through
 * AppTest, drives the screens by tapping views and menu items, and moves between activities with
 * follow, close and returnTo, which advance lifecycles as the system would. Lists are read with
 * texts(). Every check that depends on a server reply is wrapped in waitFor, because replies only
 * arrive as the main looper is idled.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zaltelor.startmobile.presentation.screen.AccountConnectActivity
import ru.zaltelor.startmobile.presentation.screen.AccountItemActivity
import ru.zaltelor.startmobile.presentation.screen.ApplicationListActivity
import ru.zaltelor.startmobile.presentation.screen.PaymentActivity
import ru.zaltelor.startmobile.presentation.screen.ProfileActivity

class AccountTest : AppTest() {
    @Test
    fun accountListShowsAccountsAndOpensProfileAndApplications() {
        val list = signIn()
        // The list loads from the stub after sign-in, so its rows are waited for before being
        // read.
        waitFor("the accounts") { accounts(list).texts().contains("100200300") }
        assertTrue(accounts(list).texts().containsAll(listOf("Квартира", "г. Курск, ул. Ленина, д. 1, кв. 10", "ООО «Энергосбыт»")))
        val menu = shadowOf(list).optionsMenu
        // The applications item is checked only after it turns visible, which the test takes as
        // the access modules having loaded.
        waitFor("the access modules") { menu.findItem(R.id.itemApplication).isVisible }
        shadowOf(list).clickMenuItem(R.id.itemProfile)
        // follow takes the started intent and brings ProfileActivity up, stopping the list; the
        // stopped list still handles the next menu click.
        assertEquals(ProfileActivity::class.java, follow(list).javaClass)
        shadowOf(list).clickMenuItem(R.id.itemApplication)
        assertEquals(ApplicationListActivity::class.java, follow(list).javaClass)
    }

    @Test
    fun applicationsItemHiddenWithoutReadRight() {
        // The second seeded user must first accept the agreements, which signInAsPetrov does
        // before it returns the account list.
        val accounts = signInAsPetrov()
        waitFor("the accounts") { accounts(accounts).texts().contains("100200400") }
        // Back from an account, the list reloads the access modules into the menu it now has.
        waitFor("the options menu") { shadowOf(accounts).optionsMenu != null }
        // Opening the account, closing it and returning is what makes the list reload the access
        // modules before the check.
        accounts(accounts).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        close(follow(accounts))
        returnTo(accounts)
        // The item is expected hidden for this user, the reverse of the first test.
        waitFor("the access modules") { !shadowOf(accounts).optionsMenu.findItem(R.id.itemApplication).isVisible }
    }

    /** Opens the connect screen from the list and asks for this account of Петров. */
    private fun connect(list: Activity, number: String): Activity {
        list.view<View>(R.id.btnConnectAccount).performClick()
        val connect = follow(list)
        assertEquals(AccountConnectActivity::class.java, connect.javaClass)
        connect.view<EditText>(R.id.textViewAccountNum).setText(number)
        connect.view<EditText>(R.id.textViewLastName).setText("Петров")
        connect.view<View>(R.id.buttonAdd).performClick()
        return connect
    }

    @Test
    fun connectAccountAddsItToList() {
        val list = signIn()
        val connect = connect(list, "100200400")
        // The connect screen finishing itself marks success; the toast is read only after that.
        waitFor("the screen to close") { connect.isFinishing }
        assertEquals("Лицевой счет успешно привязан", lastToast())
        // Back on the list, it is expected to reload and show the newly attached account.
        returnTo(list)
        waitFor("the new account") { accounts(list).texts().contains("100200400") }
    }

    @Test
    fun connectUnknownAccountShowsServerError() {
        val list = signIn()
        val connect = connect(list, "999")
        // An unknown number makes the stub answer with an error, which shows as a toast while the
        // screen stays open.
        waitFor("the error") { lastToast() == "Лицевой счёт с такими номером и фамилией не найден" }
        assertFalse(connect.isFinishing)
    }

    @Test
    fun accountMenuShowsAccountAndBalanceWithoutPenalties() {
        // openMenu waits for the balance to appear, so its value can be read at once.
        val menu = openMenu()
        assertEquals("100200300", menu.text(R.id.textViewAccountNum))
        assertEquals("ООО «Энергосбыт»", menu.text(R.id.textViewAccountServicer))
        assertEquals("г. Курск, ул. Ленина, д. 1, кв. 10", menu.text(R.id.textViewAccountAddress))
        // BASE: charges 4835.60 less payments 2520.40, penalties left out.
        assertEquals("2315.20", menu.text(R.id.textViewBalanceSum))
        val entries = menu.view<RecyclerView>(R.id.rwAccountMenu)
        // The menu entries in their fixed order; openEntry relies on this order by position.
        assertEquals(listOf("Сведения о лицевом счете", "Ввод показаний", "Журнал показаний", "История платежей", "Платежные документы"),
            entries.texts())
        menu.view<View>(R.id.btnPay).performClick()
        assertEquals(PaymentActivity::class.java, follow(menu).javaClass)
    }

    @Test
    fun kurskChargeTypeShowsBalanceWithPenalties() {
        val menu = openMenu(signInAsPetrov(), "100200400")
        // This account's charge type makes the shown balance include penalties, unlike the first
        // user's.
        assertEquals("652.50", menu.text(R.id.textViewBalanceSum))
    }

    @Test
    fun expiredSessionIsRenewedAndMenuStillLoads() {
        val list = signIn()
        waitFor("the accounts") { accounts(list).texts().contains("100200300") }
        // Every session on the stub is dropped, so the next request must renew one for the menu to
        // load.
        server.expireSessions()
        accounts(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val menu = follow(list)
        // The balance is the same as with a live session, so the renewal does not show on the
        // screen.
        waitFor("the balance") { menu.text(R.id.textViewBalanceSum) == "2315.20" }
    }

    @Test
    fun accountCardRenamesDisplay() {
        val list = signIn()
        val menu = openMenu(list)
        // Entry 0 opens the account card.
        val card = openEntry(menu, 0)
        assertEquals(AccountItemActivity::class.java, card.javaClass)
        assertEquals("Квартира", card.text(R.id.textViewAccountDisplay))
        card.view<View>(R.id.imageViewEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextInput).setText("Дом")
        // The card updates later rather than at once, hence the waitFor that follows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the new name") { card.text(R.id.textViewAccountDisplay) == "Дом" }
        // The card and then the menu are closed in turn, as Back would, before the list comes
        // forward.
        close(card)
        close(menu)
        returnTo(list)
        waitFor("the renamed account") { accounts(list).texts().contains("Дом") }

        // The next account's card shows its own name, not the rename.
        val connect = connect(list, "100200400")
        waitFor("the screen to close") { connect.isFinishing }
        // The connect screen finished itself but its controller is still held, and returnTo does
        // not go through show, so close destroys it here.
        close(connect)
        returnTo(list)
        waitFor("the new account") { accounts(list).texts().contains("Дача") }
        // The second row is taken to be the newly connected account.
        accounts(list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Entry 0 of the new account's menu is again its card.
        val other = openEntry(follow(list), 0)
        assertEquals("100200400", other.text(R.id.textViewAccountNumber))
        assertEquals("Дача", other.text(R.id.textViewAccountDisplay))
    }
}
