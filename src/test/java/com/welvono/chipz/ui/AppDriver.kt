package com.welvono.chipz.ui

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welvono.app.AuthStore
import com.welvono.app.AuthTokens
import com.welvono.app.AuthUser
import com.welvono.app.R
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.modules.analytics.db.AnalyticsDatabase
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.stubs.server.StubServer
import java.time.OffsetDateTime
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** Runs the program from its launcher intent against the stub backend, as a user would. */
class AppDriver(val server: StubServer) {
    val app: Context get() = RuntimeEnvironment.getApplication()
    lateinit var activity: MainActivity
    private var launched: ActivityController<MainActivity>? = null

    /** Stores the session that a finished phone login leaves (AuthStore) and returns the user's id. */
    fun signIn(nickName: String = "me"): Long {
        val user = server.state.newUser("+70000000000", anonymous = false).also { it.nickName = nickName }
        val tokens = server.state.issueTokens(user.id)
        AuthStore(app).apply {
            saveToken(AuthTokens(tokens["refreshToken"] as String, OffsetDateTime.now().minusMinutes(1), "device-1", null))
            saveUser(AuthUser(user.id, false, nickName, "+70000000000", ""))
        }
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit()
            .putBoolean("heart_was_shown", true).putBoolean("interests_was_shown", true).apply()
        return user.id
    }

    /** Starts MainActivity; a first launch is taken through the video onboarding's skip. Ends on the main feed. */
    fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched = it }.get()
        waitFor { shown() is VideoOnboardingFragment || shown() is TabsFragment }
        (shown() as? VideoOnboardingFragment)?.binding?.playButton?.performClick()
        waitFor { tabs()?.childFragmentManager?.fragments?.any { it is MainRedesignFeedFragment } == true }
        return activity
    }

    fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView)
    fun tabs(): TabsFragment? = shown() as? TabsFragment

    /** Every fragment now added, at any depth. */
    fun fragments(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> waitForFragment(): T {
        waitFor { fragments().any { it is T && it.view != null } }
        return fragments().filterIsInstance<T>().first()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(condition: () -> Boolean) {
        repeat(120) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); Thread.sleep(50)
        }
        assertTrue("now shown: ${fragments().map { it.javaClass.simpleName }}", condition())
    }

    companion object {
        /** Starts the stub backend, points the program at it (setting chips.server.PROD) and runs the job. */
        fun run(job: AppDriver.() -> Unit) {
            // Frames come every 16 ms and only as the looper's clock moves, so an endless animation can't keep idle() from returning.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
            // Each run gets its own analytics store: an earlier run's app (same JVM) keeps sending, and logs out on its stale token.
            AnalyticsDatabase.instance = null
            val server = StubServer.start()
            System.setProperty("chips.server.PROD", server.url)
            // The launched app is ended while its run's context is still valid, so it does nothing in the next run.
            try { AppDriver(server).apply { job(); launched?.close(); idle() } } finally { server.stop(); System.clearProperty("chips.server.PROD") }
        }
    }
}
