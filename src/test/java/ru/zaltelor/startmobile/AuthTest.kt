/*
 * Covers sign-in, registration, agreement acceptance and password recovery by driving the screens
 * from MainActivity onward. After each click it reads the next screen and checks dialogs, toasts,
 * hints and input types. The login fields switch between e-mail on tab 0 and phone on tab 1, and
 * several tests assert how that switch changes hints, saved users and password checks.
 * Registration and recovery read the one-time code back from the test server by login, not from a
 * message. askRecoveryCode is the shared first half of both recovery tests.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.adapter.AgreementUsageAdapter
import ru.zaltelor.startmobile.presentation.screen.AccountListActivity
import ru.zaltelor.startmobile.presentation.screen.AgreementUsageActivity
import ru.zaltelor.startmobile.presentation.screen.RecoveryActivity
import ru.zaltelor.startmobile.presentation.screen.SignInActivity
import ru.zaltelor.startmobile.presentation.screen.SignUpActivity

class AuthTest : AppTest() {
    @Test
    fun signInOpensAccountListAndRemembersUser() {
        // The launched activity is expected to hand straight over to the sign-in screen, so the
        // test follows it before touching any field.
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<TextView>(R.id.editTextLogin).text = LOGIN
        signIn.view<TextView>(R.id.editTextPassword).text = PASSWORD
        // Remember-me is what makes the next launch fill in the login and password.
        signIn.view<CheckBox>(R.id.checkBoxRememberMe).isChecked = true
        signIn.view<View>(R.id.btnLogin).performClick()
        assertEquals(AccountListActivity::class.java, follow(signIn).javaClass)

        // The next start fills in the remembered user.
        val again = follow(launch(MainActivity::class.java))
        // The fill-in may arrive after the screen opens, hence the wait. The password is then
        // expected too.
        waitFor("the remembered login") { again.text(R.id.editTextLogin) == LOGIN }
        assertEquals(PASSWORD, again.text(R.id.editTextPassword))

        // The saved users are those of the chosen mode: none by phone, this one by e-mail.
        val tabs = again.view<TabLayout>(R.id.tabLayoutMode)
        val login = again.view<AutoCompleteTextView>(R.id.editTextLogin)
        // Tab 1 is the phone mode. The only saved user is an e-mail login, so the list empties and
        // the login box clears.
        tabs.getTabAt(1)!!.select()
        waitFor("the phone users") { login.adapter.count == 0 }
        assertEquals("", login.text.toString())
        tabs.getTabAt(0)!!.select()
        // Back on tab 0, both the one saved entry and the login text return.
        waitFor("the e-mail users") { login.adapter.count == 1 && login.text.toString() == LOGIN }
    }

    @Test
    fun wrongPasswordShowsServerError() {
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<TextView>(R.id.editTextLogin).text = LOGIN
        signIn.view<TextView>(R.id.editTextPassword).text = "wrong"
        signIn.view<View>(R.id.btnLogin).performClick()
        // This refusal is shown as a dialog, not a toast.
        waitFor("the error dialog") { dialogMessage() == "Неверный логин или пароль" }
    }

    @Test
    fun phoneTabChangesLoginHint() {
        val signIn = follow(launch(MainActivity::class.java)) as SignInActivity
        val tabs = signIn.view<TabLayout>(R.id.tabLayoutMode)
        assertEquals(2, tabs.tabCount)
        assertEquals("Электронная почта", signIn.view<TextInputLayout>(R.id.layoutInputLogin).hint)
        tabs.getTabAt(1)!!.select()
        assertEquals("Номер телефона", signIn.view<TextInputLayout>(R.id.layoutInputLogin).hint)
        tabs.getTabAt(0)!!.select()
        assertEquals("Электронная почта", signIn.view<TextInputLayout>(R.id.layoutInputLogin).hint)
        // The e-mail tab restores the e-mail input type as well as the hint.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, signIn.view<TextView>(R.id.editTextLogin).inputType)
    }

    @Test
    fun signUpThenAcceptAgreementsOpensAccountList() {
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<View>(R.id.lnkRegister).performClick()
        val signUp = follow(signIn) as SignUpActivity
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, signUp.view<TextView>(R.id.editTextLogin).inputType)
        // A login the test server does not know yet, so registration can go through.
        val login = "new@example.com"
        signUp.view<TextView>(R.id.editTextLogin).text = login
        val agreements = signUp.view<RecyclerView>(R.id.rwAgreementList)
        waitFor("the agreements to accept") { agreements.texts().any { it.contains("персональных данных") } }
        val getPassword = signUp.view<View>(R.id.btnCodeRegister)
        // Getting a password stays disabled until an agreement is confirmed; ticking the first
        // row's box enables it here.
        assertFalse(getPassword.isEnabled)
        agreements.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBoxConfirm).performClick()
        assertTrue(getPassword.isEnabled)
        getPassword.performClick()
        // The test waits for both the code stored on the server and a dialog before entering the
        // code.
        waitFor("the password to be sent") { server.sentCode(login) != null && dialogMessage() != null }
        signUp.view<TextView>(R.id.editTextPassword).text = server.sentCode(login)
        signUp.view<View>(R.id.btnRegister).performClick()

        // After registering, the agreements to use are shown before the accounts.
        val usage = follow(signUp)
        assertEquals(AgreementUsageActivity::class.java, usage.javaClass)
        val list = usage.view<RecyclerView>(R.id.rwAgreementUsageList)
        waitFor("the required agreements") { list.texts().any { it.contains("пользовательского соглашения") } }
        // The agreement's document opens in a viewer outside the app.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val documents = row.findViewById<RecyclerView>(R.id.childRecyclerView)
        // The result is dropped; the call is made only for its effect, as elsewhere before holders
        // are looked up.
        documents.texts()
        documents.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        val view = shadowOf(usage).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewer intent's data ends with the document's address, passed as a url parameter.
        assertTrue(view.dataString!!.endsWith("url=http://127.0.0.1/docs/terms.pdf"))
        // The row bound again to an agreement without links shows none.
        (list.adapter as AgreementUsageAdapter).getItems()[0].links = mutableListOf()
        // Binding position 0 again into the same holder reuses its nested list, whose adapter must
        // then be empty or absent.
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 0)
        assertEquals(0, documents.adapter?.itemCount ?: 0)
        // Ticking the first row's box and confirming lead on to the accounts.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBoxConfirm).performClick()
        usage.view<View>(R.id.buttonConfirm).performClick()
        assertEquals(AccountListActivity::class.java, follow(usage).javaClass)
    }

    @Test
    fun signUpWithExistingLoginShowsServerError() {
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<View>(R.id.lnkRegister).performClick()
        val signUp = follow(signIn)
        // LOGIN is already registered on the test server, so asking for a code fails with a
        // message that names it.
        signUp.view<TextView>(R.id.editTextLogin).text = LOGIN
        val agreements = signUp.view<RecyclerView>(R.id.rwAgreementList)
        waitFor("the agreements to accept") { agreements.texts().isNotEmpty() }
        agreements.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBoxConfirm).performClick()
        signUp.view<View>(R.id.btnCodeRegister).performClick()
        waitFor("the error dialog") { dialogMessage() == "Пользователь $LOGIN уже зарегистрирован" }
    }

    /** Opens the recovery from the sign-in screen and asks for a code; returns the confirm step. */
    private fun askRecoveryCode(): Activity {
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<View>(R.id.lnkForgotten).performClick()
        val recovery = follow(signIn)
        assertEquals(RecoveryActivity::class.java, recovery.javaClass)
        recovery.view<TextView>(R.id.editTextLogin).text = LOGIN
        recovery.view<View>(R.id.btnRecovery).performClick()
        // The confirm part becoming visible is taken as the sign that the code was sent.
        waitFor("the code to be sent") { recovery.view<View>(R.id.layoutConfirm).visibility == View.VISIBLE }
        return recovery
    }

    @Test
    fun recoverySetsNewPassword() {
        val recovery = askRecoveryCode()
        // The code is read from the server for this login.
        recovery.view<TextView>(R.id.editTextCode).text = server.sentCode(LOGIN)
        recovery.view<TextView>(R.id.editTextPassword).text = "Fresh2026pass"
        recovery.view<View>(R.id.btnConfirm).performClick()
        waitFor("the recovery to finish") { recovery.isFinishing }
        assertEquals("Сохранен новый пароль", lastToast())

        // The new password must reach the accounts, and after that the old one must fail.
        assertEquals(AccountListActivity::class.java, signIn(LOGIN, "Fresh2026pass").javaClass)
        val old = follow(launch(MainActivity::class.java))
        old.view<TextView>(R.id.editTextLogin).text = LOGIN
        old.view<TextView>(R.id.editTextPassword).text = PASSWORD
        old.view<View>(R.id.btnLogin).performClick()
        waitFor("the error dialog") { dialogMessage() == "Неверный логин или пароль" }
    }

    @Test
    fun recoveryRefusesPasswordOutsideMask() {
        val recovery = askRecoveryCode()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, recovery.view<TextView>(R.id.editTextLogin).inputType)
        recovery.view<TextView>(R.id.editTextCode).text = server.sentCode(LOGIN)
        // A password field left untouched is refused too.
        recovery.view<View>(R.id.btnConfirm).performClick()
        assertEquals("Не заполен пароль", lastToast())
        recovery.view<TextView>(R.id.editTextPassword).text = "short"
        // A short password gets the same toast in e-mail mode, and the screen stays open.
        recovery.view<View>(R.id.btnConfirm).performClick()
        assertEquals("Не заполен пароль", lastToast())
        assertFalse(recovery.isFinishing)
        // The phone mode checks no mask, so the e-mail mode's error goes.
        recovery.view<TabLayout>(R.id.tabLayoutMode).getTabAt(1)!!.select()
        recovery.view<TextView>(R.id.editTextPassword).text = "short"
        // After switching to the phone tab and entering the same short password, the password box
        // shows no error.
        assertEquals(null, recovery.view<TextInputLayout>(R.id.textLayoutPassword).error)
    }
}
