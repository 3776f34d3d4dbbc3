/*
 * Tests meter-reading entry, its history and the input checks. openInput reaches the reading
 * screen through menu entry 1 and waits for the first meter to show. field and previous reach into
 * one row's views by adapter position. The tests save readings and check the row's previous value,
 * the snackbar, the server's per-meter error and the decimal filter, and they call adapters
 * directly to check how rows rebind. Positions 0 and 1 are the electricity and cold-water meters
 * of the default account.
 */
package ru.zaltelor.startmobile

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.adapter.MeterInputAdapter
import ru.zaltelor.startmobile.presentation.adapter.MeterLogAdapter
import ru.zaltelor.startmobile.presentation.screen.MeterInputActivity
import ru.zaltelor.startmobile.presentation.screen.MeterLogListActivity
import ru.zaltelor.startmobile.presentation.screen.MeterValueListActivity

class MeterTest : AppTest() {
    private fun meters(input: Activity): RecyclerView = input.view(R.id.rwMeterInputList)

    /**
     * A new menu is opened only when the caller passes none; the send test passes its own so it
     * can return to it later.
     */
    private fun openInput(menu: Activity = openMenu()): Activity {
        val input = openEntry(menu, 1)
        assertEquals(MeterInputActivity::class.java, input.javaClass)
        waitFor("the meters") { meters(input).texts().contains("ЭЛ-123456 (Прихожая)") }
        return input
    }

    /**
     * Throws if the row at this position has no holder, so the rows must be laid out first.
     */
    private fun field(input: Activity, position: Int): EditText =
        meters(input).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.editTextMeterInput)

    /** The previous reading that the row shows, once the rows are laid out again. */
    private fun previous(input: Activity, position: Int): String {
        // Called only for its effect; the result is dropped.
        meters(input).texts()
        return meters(input).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.textViewMeterValueText).text.toString()
    }

    @Test
    fun sendReadingsShowsNewValuesAndHistory() {
        val menu = openMenu()
        val input = openInput(menu)
        assertTrue(meters(input).texts().containsAll(listOf("Электроэнергия", "1520.5", "20.10.2026", "Холодная вода", "312.1")))
        // 1600.25 is above the previous 1520.5, so it is accepted.
        field(input, 0).setText("1600.25")
        input.view<View>(R.id.buttonSave).performClick()
        // After saving, row 0 shows the new value as its previous reading.
        waitFor("the saved reading") { previous(input, 0) == "1600.25" }
        waitFor("the message") { snackbarText(input) == "Показания сохранены" }

        close(input)
        // Entry 2 of the same menu is the meter log.
        val log = openEntry(returnTo(menu), 2)
        assertEquals(MeterLogListActivity::class.java, log.javaClass)
        val list = log.view<RecyclerView>(R.id.rwMeterLogList)
        waitFor("the meters") { list.texts().contains("ЭЛ-123456") }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val history = follow(log)
        assertEquals(MeterValueListActivity::class.java, history.javaClass)
        val values = history.view<RecyclerView>(R.id.rwMeterValueList)
        // The history lists the new reading along with the earlier one and its date.
        waitFor("the history") { values.texts().containsAll(listOf("1600.25", "1520.5", "20.10.2026")) }

        // A row tapped after the list is emptied, before the next layout, reports nothing.
        val row = list.getChildAt(0)
        ((list.adapter as ConcatAdapter).adapters[0] as MeterLogAdapter).setItems(emptyList())
        // The view captured before setItems still has its click listener. With no items behind it,
        // no activity is started.
        row.performClick()
        assertEquals(null, shadowOf(log).nextStartedActivity)
    }

    @Test
    fun expiredSessionIsRenewedBeforeSaving() {
        val input = openInput()
        // Sessions expire between loading and saving, so the save has to sign in again and still
        // land.
        server.expireSessions()
        field(input, 1).setText("320.5")
        input.view<View>(R.id.buttonSave).performClick()
        waitFor("the saved reading") { previous(input, 1) == "320.5" }
        waitFor("the message") { snackbarText(input) == "Показания сохранены" }
    }

    @Test
    fun valueBelowPreviousIsRefusedOnItsMeter() {
        val input = openInput()
        // 100 is below this meter's previous 312.1.
        field(input, 1).setText("100")
        input.view<View>(R.id.buttonSave).performClick()
        // The snackbar is general; the detail goes to the row's own layout error, which quotes the
        // previous value.
        waitFor("the error") { snackbarText(input) == "Ошибка при сохранении показаний" }
        fun error() = meters(input).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextInputLayout>(R.id.textLayoutMeterInput).error
        assertEquals("Показание меньше предыдущего (312.1)", error())
        // The refused value does not replace the previous reading the row shows.
        assertTrue(meters(input).texts().contains("312.1"))
        // Corrected and saved, the value is taken and the row's error goes.
        field(input, 1).setText("320.5")
        input.view<View>(R.id.buttonSave).performClick()
        waitFor("the saved reading") { previous(input, 1) == "320.5" }
        assertEquals(null, error())

        // A row bound again to a meter without a helper shows none of the meter before.
        val adapter = (meters(input).adapter as ConcatAdapter).adapters[0] as MeterInputAdapter
        // Only item 0 gets a helper. Binding the holder to 0 and then to 1 checks that item 1's
        // bind clears it.
        adapter.getItems()[0].helper = "Показание с табло"
        val holder = meters(input).findViewHolderForAdapterPosition(1)!!
        adapter.bindViewHolder(holder as MeterInputAdapter.MeterInputHolder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(null, holder.itemView.findViewById<TextInputLayout>(R.id.textLayoutMeterInput).helperText)
    }

    @Test
    fun decimalFilterLimitsFractionDigits() {
        val input = openInput()
        val field = field(input, 0)
        field.append("1.1234")
        // At most four fraction digits are allowed, so 1.1234 stays and the fifth digit, 5, is
        // dropped.
        field.append("5")
        assertEquals("1.1234", field.text.toString())
    }

    @Test
    fun accountWithoutMetersShowsEmptyItem() {
        // This second account has no meters, so the list holds only the empty item and saving is
        // disabled.
        val input = openEntry(openMenu(signInAsPetrov(), "100200400"), 1)
        waitFor("the empty item") { meters(input).texts() == listOf("Нет данных") }
        assertTrue(!input.view<View>(R.id.buttonSave).isEnabled)
    }
}
