/*
 * Tests the version check that MainActivity makes at start against the stub server. versions()
 * swaps the data file's version pair and restarts the stub before launch. The stub compares the
 * version the app reports with that pair, and the tests check three outcomes: going straight to
 * sign-in, a warning toast, or a snackbar that keeps the app on MainActivity.
 */
package ru.zaltelor.startmobile

import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zaltelor.startmobile.presentation.screen.SignInActivity
import ru.zaltelor.startmobile.stubs.StubServer

class StartTest : AppTest() {
    @Test
    fun launcherReachesSignIn() {
        val signIn = follow(launch(MainActivity::class.java))
        assertEquals(SignInActivity::class.java, signIn.javaClass)
    }

    /** Restarts the stub with the versions of its data file replaced. */
    private fun versions(current: String, supported: String) {
        server.stop()
        // The replacement needs this exact text in the data file. If it differs, nothing changes
        // and the stub keeps 1.4.3 and 1.4.0.
        val seed = javaClass.getResource("/stub-data.json")!!.readText()
            .replace("\"current\": \"1.4.3\", \"supported\": \"1.4.0\"", "\"current\": \"$current\", \"supported\": \"$supported\"")
        // The new stub binds port 0 by default, so it gets a new port, and the property must be
        // set to its url.
        server = StubServer(seed = seed).start()
        System.setProperty("startmobile.server", server.url)
    }

    @Test
    fun olderSupportedVersionWarnsAndGoesOn() {
        // The app reports 1.4.3. That is below current 1.5.0 but not below supported 1.4.0, so the
        // stub answers status 1 with this warning, and start goes on.
        versions("1.5.0", "1.4.0")
        val signIn = follow(launch(MainActivity::class.java))
        assertEquals(SignInActivity::class.java, signIn.javaClass)
        assertEquals("Доступна новая версия приложения 1.5.0", lastToast())
    }

    @Test
    fun unsupportedVersionIsBlocked() {
        // 1.4.3 is below both 2.0.0 values, so the stub answers status 2. The snackbar then
        // blocks: MainActivity neither finishes nor starts another screen.
        versions("2.0.0", "2.0.0")
        val main = launch(MainActivity::class.java)
        waitFor("the message") { snackbarText(main) == "Версия 1.4.3 устарела, установите версию 2.0.0" }
        assertEquals("Выйти", main.window.decorView.findViewById<android.widget.TextView>(MaterialR.id.snackbar_action).text)
        assertFalse(main.isFinishing)
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }
}
