package ru.zaltelor.startmobile

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zaltelor.startmobile.presentation.screen.SignInActivity

class StartTest : AppTest() {
    @Test
    fun launcherReachesSignIn() {
        val signIn = follow(launch(MainActivity::class.java))
        assertEquals(SignInActivity::class.java, signIn.javaClass)
    }
}
