package ru.zaltelor.startmobile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test

/**
 * The README's start: launches MainActivity as the launcher would, against the stub server, and
 * prints the screen it reaches with what that screen shows. Run it with -Dtest=Start.
 */
class Start : AppTest() {
    @Test
    fun start() {
        val main = launch(MainActivity::class.java)
        val screen = follow(main)
        println("Reached: ${screen.javaClass.simpleName} (${screen.title})")
        describe(screen.window.decorView, "  ").forEach { println(it) }
    }

    private fun describe(view: View, indent: String): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<String>()
        when (view) {
            is TextInputLayout -> out.add("$indent[${view.hint}]")
            is TextView -> if (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())
                out.add("$indent${view.javaClass.simpleName}: ${view.text.ifEmpty { "(${view.hint})" }}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) out += describe(view.getChildAt(i), indent)
        return out
    }
}
