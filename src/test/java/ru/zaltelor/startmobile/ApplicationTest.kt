/*
 * Drives the connection-request flow from start to finish through Robolectric. Each test reaches a
 * built form by signing in and passing through the accounts, list and type-menu screens. It then
 * fills, attaches or submits, and checks toasts, field errors and what the later screens show. The
 * helpers find form fields by their box hint, type the way a keyboard does so input masks run, and
 * answer the system file picker with a temp file. openForm must run first in a test because it
 * sets list, which the submission test later returns to; fillRequired leaves the form ready to
 * submit with one attached document.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.screen.ApplicationFormActivity
import ru.zaltelor.startmobile.presentation.screen.ApplicationItemActivity
import ru.zaltelor.startmobile.presentation.screen.ApplicationListActivity
import ru.zaltelor.startmobile.presentation.screen.ApplicationMenuActivity

class ApplicationTest : AppTest() {
    /**
     * The applications list reached inside openForm. It is lateinit, so reading it before openForm
     * has run throws.
     */
    private lateinit var list: Activity

    /** Signs in, opens the applications, chooses the type and returns the built form. */
    private fun openForm(): Activity {
        val accounts = signIn()
        // The account number appearing in the list is taken as the sign that the accounts have
        // loaded before the menu is used.
        waitFor("the accounts") { accounts(accounts).texts().contains("100200300") }
        // The menu item can only be clicked on the shadow once the options menu exists.
        waitFor("the options menu") { shadowOf(accounts).optionsMenu != null }
        shadowOf(accounts).clickMenuItem(R.id.itemApplication)
        list = follow(accounts)
        assertEquals(ApplicationListActivity::class.java, list.javaClass)
        // performClick runs the listener whatever the visibility, so visibility is asserted on its
        // own.
        assertEquals(View.VISIBLE, list.view<View>(R.id.buttonAdd).visibility)
        list.view<View>(R.id.buttonAdd).performClick()
        val menu = follow(list)
        assertEquals(ApplicationMenuActivity::class.java, menu.javaClass)
        val types = menu.view<RecyclerView>(R.id.rwApplicationTypeList)
        // Exactly one type is expected, and any other list fails the wait; position 0 is then that
        // type.
        waitFor("the types") { types.texts() == listOf("Заявка на подключение") }
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val form = follow(menu)
        assertEquals(ApplicationFormActivity::class.java, form.javaClass)
        // An enabled submit button is taken as the form being built, so its fields can be looked
        // up after this.
        waitFor("the form") { form.view<View>(R.id.buttonSubmit).isEnabled }
        return form
    }

    /** The field whose box has this hint. */
    private fun field(form: Activity, hint: String): TextInputLayout {
        // Walks the whole tree under layoutView depth first. single() throws when no box, or more
        // than one, has this hint, so hints must be unique on the form.
        val found = ArrayList<TextInputLayout>()
        fun walk(v: View) {
            if (v is TextInputLayout && v.hint == hint) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(form.view(R.id.layoutView))
        return found.single()
    }

    /**
     * Throws if the box holds no EditText.
     */
    private fun edit(form: Activity, hint: String): EditText = field(form, hint).editText!!

    /** The views under this one that show exactly this text. */
    private fun found(root: View, text: String): List<View> =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    /** Types one character at a time at the cursor, as a keyboard does. */
    private fun type(field: EditText, text: String) = text.forEach { field.text.insert(field.selectionStart, it.toString()) }

    /** Answers the system file picker with a file of this name, as the host would. */
    private fun attach(form: Activity, name: String) {
        // findViewsWithText matches views whose text contains the string, ignoring case, and
        // exactly one such view is required. Clicking it is expected to start the picker for a
        // result.
        found(form.view(R.id.layoutView), "Добавить").single().performClick()
        val request = shadowOf(form).nextStartedActivityForResult
        // The temp file is made only to learn the temp directory. The named file beside it gets a
        // fixed PDF header, which the download check later reads back from each archive entry.
        val file = File.createTempFile("doc", ".pdf").parentFile!!.resolve(name).apply { writeText("%PDF-1.4 test") }
        // The reply carries the file Uri as its data with RESULT_OK, as a content picker would.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun fillRequired(form: Activity) {
        edit(form, "ФИО заявителя").setText("Иванов Иван")
        edit(form, "Мощность, кВт").setText("10")
        type(edit(form, "Телефон"), "9101234567")
        // Streets depend on the chosen district, so the street list is waited on until it holds
        // three entries before one is picked.
        pick(edit(form, "Район") as AutoCompleteTextView, 1)
        waitFor("the streets") { (edit(form, "Улица") as AutoCompleteTextView).adapter.count == 3 }
        pick(edit(form, "Улица") as AutoCompleteTextView, 1)
        attach(form, "passport.pdf")
        // Waiting for this toast makes sure the upload is done before the caller goes on.
        waitFor("the attached document") { lastToast() == "Документ прикреплен" }
    }

    @Test
    fun newApplicationAppearsInListAndDetail() {
        val form = openForm()
        assertEquals(1, found(form.view(R.id.layoutView), "Заявка рассматривается в течение 30 дней").size)
        fillRequired(form)
        // Ten digits typed one at a time fill the whole mask in groups of 3, 3, 2 and 2.
        assertEquals("(910) 123-45-67", edit(form, "Телефон").text.toString())
        // With the session gone, the upload signs in again and sends the whole file once more.
        server.expireSessions()
        attach(form, "plan.pdf")
        waitFor("the second document") { found(form.view(R.id.layoutView), "plan.pdf").isNotEmpty() }
        form.view<View>(R.id.buttonSubmit).performClick()
        // A finishing form is the sign that the submission was accepted; the toast then carries
        // the number the server gave.
        waitFor("the submission") { form.isFinishing }
        assertEquals("Обращение З-1004 зарегистрировано", lastToast())

        // returnTo brings back the list captured in openForm. Position 0 is opened next, so the
        // new application is expected at the top.
        returnTo(list)
        val applications = list.view<RecyclerView>(R.id.rwApplicationList)
        waitFor("the new application") { applications.texts().containsAll(listOf("Заявка на подключение", "З-1004")) }
        applications.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val item = follow(list)
        assertEquals(ApplicationItemActivity::class.java, item.javaClass)
        val rows = item.view<RecyclerView>(R.id.rwApplicationAttributeList)
        // These values are the ones fillRequired entered, so changing that helper means changing
        // this list too.
        waitFor("the detail") { rows.texts().containsAll(listOf("Результат по завке", "Номер обращения", "З-1004", "Данные по обращению", "ФИО заявителя", "Иванов Иван", "Улица", "ул. Ленина", "passport.pdf")) }

        // Tapping the document downloads its group as an archive, which is copied into Downloads.
        (found(rows, "passport.pdf").single().parent as View).performClick()
        // The toast ends with the saved file's path, which is read back below.
        waitFor("the download") { lastToast()?.startsWith("Документ сохранен: ") == true }
        val saved = File(lastToast()!!.removePrefix("Документ сохранен: "))
        // The first row of MediaStore Downloads must hold the same bytes as the copy named in the
        // toast.
        val downloads = item.contentResolver.openInputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"))!!.use { it.readBytes() }
        assertTrue(saved.readBytes().contentEquals(downloads))
        // Saving a document leaves the detail screen open.
        assertTrue(!item.isFinishing)
        // Every archive entry must hold the text attach wrote, so the group carries the attached
        // files unchanged.
        ZipFile(saved).use { zip -> zip.entries().toList().forEach { assertEquals("%PDF-1.4 test", zip.getInputStream(it).reader().readText()) } }
    }

    @Test
    fun submitChecksRequiredFieldsOnTheForm() {
        val form = openForm()
        type(edit(form, "Телефон"), "9161234")
        assertEquals("(916) 123-4_-__", edit(form, "Телефон").text.toString())
        form.view<View>(R.id.buttonSubmit).performClick()
        // A partly typed phone counts as unfilled. The optional comment gets no error.
        assertEquals("Не заполнено поле", field(form, "ФИО заявителя").error)
        assertEquals("Не заполнено поле", field(form, "Телефон").error)
        assertEquals("Не выбрано значение", field(form, "Район").error)
        assertEquals(null, field(form, "Комментарий").error)
        // The comment box is multi-line text and the e-mail box uses the e-mail variation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, edit(form, "Комментарий").inputType)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, edit(form, "Электронная почта").inputType)
        assertTrue(!form.isFinishing)
    }

    @Test
    fun visionShowsProjectFieldForLargePower() {
        val form = openForm()
        val project = field(form, "Номер проекта").parent as View
        // What is shown or hidden is the project box's parent row, not the box itself.
        assertEquals(View.GONE, project.visibility)
        edit(form, "Мощность, кВт").setText("20")
        // 20 kW shows the row and 5 kW hides it again.
        waitFor("the project field") { project.visibility == View.VISIBLE }
        edit(form, "Мощность, кВт").setText("5")
        waitFor("the project field to hide") { project.visibility == View.GONE }
    }

    @Test
    fun attachedDocumentCanBeDeleted() {
        val form = openForm()
        attach(form, "plan.pdf")
        waitFor("the attached document") { lastToast() == "Документ прикреплен" }
        // With one document attached, exactly one view containing this text is expected.
        found(form.view(R.id.layoutView), "Удалить").single().performClick()
        waitFor("the deletion") { lastToast() == "Документ удален" }
        // After deletion, no view containing the file name remains.
        assertTrue(found(form.view(R.id.layoutView), "plan.pdf").isEmpty())
    }

    @Test
    fun serverRefusalIsShown() {
        val form = openForm()
        fillRequired(form)
        // The date lies in the past; the app sends it anyway, and the server's refusal comes back
        // as the toast.
        edit(form, "Желаемая дата").setText("01.01.2020")
        form.view<View>(R.id.buttonSubmit).performClick()
        waitFor("the server's error") { lastToast() == "Дата в поле «Желаемая дата» раньше сегодняшней" }
        assertTrue(!form.isFinishing)
    }
}
