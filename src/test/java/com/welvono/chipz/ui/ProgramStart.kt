/*
 * Runs the app end to end under Robolectric against the stub backend and prints the view tree of
 * each screen it reaches. The body runs inside AppDriver.run, which supplies server, app,
 * activity, shown(), fragments() and waitFor. The steps are: start MainActivity from the launcher
 * intent, wait for either the onboarding video or the tabs, press play if the video is shown, then
 * wait for the feed's view.
 */
package com.welvono.chipz.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvono.chipz.ui.tab.TabsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, `mvn test -Dtest=ProgramStart` (Surefire runs it only when it is named):
 * the stub backend, then the app from its launcher intent, printing what its first screens show.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {
    @Test
    fun start() = AppDriver.run {
        println("backend (stubs/server): ${server.url}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        println("started: ${activity.javaClass.name}, first screen: ${shown()?.javaClass?.simpleName}")
        // Either fragment ends the wait, so the run goes on whether or not the first-run video
        // comes first.
        waitFor { shown() is VideoOnboardingFragment || shown() is TabsFragment }
        printScreen()
        (shown() as? VideoOnboardingFragment)?.binding?.playButton?.performClick()
        waitFor { shown() is TabsFragment }
        // The feed counts only once its view exists, so the second print shows a laid-out tree.
        waitFor { fragments().any { it is com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment && it.view != null } }
        printScreen()
    }

    private fun AppDriver.printScreen() {
        println("== ${shown()?.javaClass?.simpleName}")
        fun walk(view: View, depth: Int) {
            // Hidden and gone views are skipped along with all their children.
            if (view.visibility != View.VISIBLE) return
            val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
            // Only ids with a nonzero top byte are looked up, because resource ids carry a package
            // byte there. A name that cannot be resolved prints nothing.
            val id = if (view.id ushr 24 != 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it), depth + 1) } }
        }
        shown()?.view?.let { walk(it, 1) }
    }
}
