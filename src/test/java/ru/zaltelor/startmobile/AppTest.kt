package ru.zaltelor.startmobile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.zaltelor.startmobile.data.database.AppDatabase
import ru.zaltelor.startmobile.stubs.StubServer

/**
 * Runs the app's own screens under Robolectric against the stub server, a fresh one each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val LOGIN = "demo@example.com"
        const val PASSWORD = "Demo2026pass"
    }

    lateinit var server: StubServer

    @Before
    fun pointAppAtStub() {
        server = StubServer().start()
        // As on a phone: Retrofit then hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("startmobile.server", server.url)
        // Each test has a new application and files, so the database singleton starts again.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Nor does a snackbar of an earlier test's screens wait to be dismissed before a new one shows.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopStub() = server.stop()

    /** Runs the main looper until the condition holds, while the app's threads talk to the stub. */
    fun waitFor(what: String = "condition", seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // The main thread's clock moves with the real one, so posted and delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** The activity in the foreground: it stops when another one comes over it. */
    private var top: Activity? = null

    /** As the system does: the screen below pauses, then stops, or is destroyed if it finished itself. */
    private fun <A : Activity> show(controller: ActivityController<A>): A {
        val below = top?.let { controllers[it] }?.pause()
        controllers[controller.get()] = controller
        top = controller.setup().get()
        if (below?.get()?.isFinishing == true) controllers.remove(below.get())!!.stop().destroy() else below?.stop()
        return controller.get()
    }

    fun <A : Activity> launch(type: Class<A>): A = show(Robolectric.buildActivity(type))

    /** Starts the activity that this one started, the way the system would. */
    fun follow(from: Activity): Activity {
        waitFor("an activity started by ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return show(Robolectric.buildActivity(type, intent))
    }

    /** Closes the screen as Back does. */
    fun close(activity: Activity) {
        activity.finish()
        controllers.remove(activity)!!.pause().stop().destroy()
    }

    /** Brings a stopped activity to the front again, as when the screen above it closes. */
    fun returnTo(activity: Activity): Activity {
        controllers[activity]!!.restart().resume()
        top = activity
        return activity
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()

    /** The texts of every TextView in the list's rows, all laid out as on a tall screen. */
    fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 5000)
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        for (i in 0 until childCount) walk(getChildAt(i))
        return out
    }

    /** Taps the item at this position in the field's drop-down list. */
    fun pick(field: AutoCompleteTextView, position: Int) {
        val list = ListView(field.context).apply { adapter = field.adapter }
        field.onItemClickListener.onItemClick(list, null, position, 0)
    }

    fun snackbarText(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The message of the dialog on screen, if one is showing. */
    fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Signs in as the seeded user from the start screen and returns the account list. */
    fun signIn(login: String = LOGIN, password: String = PASSWORD): Activity {
        val signIn = follow(launch(MainActivity::class.java))
        signIn.view<TextView>(R.id.editTextLogin).text = login
        signIn.view<TextView>(R.id.editTextPassword).text = password
        signIn.view<View>(R.id.btnLogin).performClick()
        return follow(signIn)
    }

    fun accounts(list: Activity): RecyclerView = list.view(R.id.rwAccountList)

    /** Signs in as the second seeded user, who has yet to accept the required agreements. */
    fun signInAsPetrov(): Activity {
        val usage = signIn("9101234567", "Petrov2026pass")
        usage.view<RecyclerView>(R.id.rwAgreementUsageList).let { agreements ->
            waitFor("the agreements") { agreements.texts().isNotEmpty() }
            agreements.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBoxConfirm).performClick()
        }
        usage.view<View>(R.id.buttonConfirm).performClick()
        return follow(usage)
    }

    /** Signs in, taps the account and returns its menu once the balance is shown. */
    fun openMenu(list: Activity = signIn(), number: String = "100200300"): Activity {
        waitFor("the accounts") { accounts(list).texts().contains(number) }
        accounts(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val menu = follow(list)
        waitFor("the balance") { menu.text(R.id.textViewBalanceSum).isNotEmpty() }
        return menu
    }

    /** Opens the entry of the account menu at this position. */
    fun openEntry(menu: Activity, position: Int): Activity {
        val entries = menu.view<RecyclerView>(R.id.rwAccountMenu)
        entries.texts()
        entries.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return follow(menu)
    }
}
