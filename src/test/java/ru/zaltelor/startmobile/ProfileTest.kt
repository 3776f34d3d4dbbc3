/*
 * Robolectric tests of the profile screen, run against the stub server. Each test reaches
 * ProfileActivity through openProfile, then edits fields, presses buttons and reads toasts, field
 * errors or the values shown. Changes that must last are checked in a fresh profile screen or a
 * fresh app start, so the values cannot come from the closed activity.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.screen.AccountListActivity
import ru.zaltelor.startmobile.presentation.screen.ProfileActivity

class ProfileTest : AppTest() {
    /** Signs in, chooses the account, comes back to the list and opens the profile. */
    private fun openProfile(): Activity {
        val list = signIn()
        // The menu screen opened from the list is closed again, so the list is in front before its
        // options menu is used.
        close(openMenu(list))
        returnTo(list)
        // Robolectric's clickMenuItem passes the profile item to the list's menu handler without
        // showing a menu.
        shadowOf(list).clickMenuItem(R.id.itemProfile)
        val profile = follow(list)
        // Fails early if the item opened some other screen, instead of failing later in a view
        // lookup with a less clear error.
        assertEquals(ProfileActivity::class.java, profile.javaClass)
        return profile
    }

    @Test
    fun changePasswordIsSavedOnServerAndRemembered() {
        val profile = openProfile()
        // Both fields get the same value, one that also passes the password rule checked in the
        // next test.
        profile.view<TextView>(R.id.editTextPassword).text = "New2026pass"
        profile.view<TextView>(R.id.editTextConfirmPassword).text = "New2026pass"
        // Remember-me is ticked so that the next start can fill in the sign-in form.
        profile.view<CheckBox>(R.id.checkBoxRememberMe).isChecked = true
        profile.view<View>(R.id.btnConfirmChangingPassword).performClick()
        waitFor("the new password") { lastToast() == "Установлен новый пароль" }

        // The next start fills in the remembered user with the new password, and it signs in.
        val signIn = follow(launch(MainActivity::class.java))
        // The form may be filled only after launch, so the test waits rather than reading it at
        // once.
        waitFor("the remembered user") { signIn.text(R.id.editTextPassword) == "New2026pass" }
        signIn.view<View>(R.id.btnLogin).performClick()
        // Reaching the account list after signing in with New2026pass shows that the new password
        // was kept on the server side.
        assertEquals(AccountListActivity::class.java, follow(signIn).javaClass)
    }

    @Test
    fun passwordMaskAndConfirmationAreChecked() {
        val profile = openProfile()
        val password = profile.view<TextInputLayout>(R.id.textLayoutPassword)
        val confirm = profile.view<TextInputLayout>(R.id.textLayoutConfirmPassword)
        // A five-letter password breaks the rule. The error is asserted with no wait, so the check
        // must run as the text changes.
        profile.view<TextView>(R.id.editTextPassword).text = "short"
        assertEquals("Текст не соответствует правилу набора", password.error)
        profile.view<TextView>(R.id.editTextPassword).text = "New2026pass"
        assertEquals(null, password.error)
        // The confirmation differs from the password only in its last letter, and that is enough
        // to set its error.
        profile.view<TextView>(R.id.editTextConfirmPassword).text = "New2026pasz"
        assertEquals("Введен некорректный пароль", confirm.error)
        // With the confirmation wrong, the button gives a toast instead of saving. The toast is
        // read at once, without waitFor.
        profile.view<View>(R.id.btnConfirmChangingPassword).performClick()
        assertEquals("Не заполены поля", lastToast())
    }

    @Test
    fun emailForBillsIsShownAndChanged() {
        val profile = openProfile()
        val card = profile.view<View>(R.id.mcwEmailForSent)
        // The card may appear only later, so the test waits before reading it. The field then
        // holds the signed-in LOGIN.
        waitFor("the e-mail card") { card.visibility == View.VISIBLE }
        assertEquals(LOGIN, profile.text(R.id.editTextEmailForSent))

        // An empty address is refused with a toast that is read at once, without waitFor.
        profile.view<TextView>(R.id.editTextEmailForSent).text = ""
        profile.view<View>(R.id.btnChangeEmailForSent).performClick()
        assertEquals("Не указан email", lastToast())

        // The session has ended meanwhile: the app signs in again and saves.
        server.expireSessions()
        profile.view<TextView>(R.id.editTextEmailForSent).text = "bills@example.com"
        profile.view<View>(R.id.btnChangeEmailForSent).performClick()
        waitFor("the saved e-mail") { lastToast() == "Установлен новый email для рассылки" }
        close(profile)
        val again = openProfile()
        waitFor("the new e-mail") { again.text(R.id.editTextEmailForSent) == "bills@example.com" }
    }

    @Test
    fun agreementAnswersAreSavedAndReturned() {
        val profile = openProfile()
        val list = profile.view<RecyclerView>(R.id.rwAgreementList)
        waitFor("the agreements") { list.texts().contains("Получать уведомления о новостях") }
        // Assumes the news agreement sits at adapter position 1. The wait above makes sure the
        // list is filled first, and !! fails the test if that row has no view holder.
        val news = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.checkBoxConfirm)
        assertFalse(news.isChecked)
        // performClick toggles the box, so it ends up checked after starting unchecked.
        news.performClick()
        profile.view<View>(R.id.btnConfirm).performClick()
        waitFor("the saved answers") { lastToast() == "Значение установлено" }

        close(profile)
        val again = openProfile()
        val answers = again.view<RecyclerView>(R.id.rwAgreementList)
        waitFor("the agreements") { answers.texts().contains("Получать уведомления о новостях") }
        assertTrue(answers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.checkBoxConfirm).isChecked)
    }
}
