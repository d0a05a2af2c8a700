package com.welvono.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvono.chipz.ui.MainActivity
import com.welvono.stubs.server.StubServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * README's start command: starts the stub backend on a free port, points the app at it, and runs
 * [FirstScreen] (the app under Robolectric from its launcher intent).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
        val result = JUnitCore.runClasses(FirstScreen::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Launches MainActivity as the launcher does and prints the visible views of its first screen. */
@RunWith(RobolectricTestRunner::class)
class FirstScreen {
    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)) }
        println("First screen: " + activity.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName })
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
