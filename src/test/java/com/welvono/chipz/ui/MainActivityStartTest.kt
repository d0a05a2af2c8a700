package com.welvono.chipz.ui

import android.content.Intent
import android.os.Looper
import com.welvono.app.R
import com.welvono.chipz.ui.splash.SplashFragment
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.stubs.server.StubServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher intent starts MainApp and MainActivity, which opens the splash screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun launcherIntentOpensSplash() {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView)
        assertTrue("shown: $shown", shown is SplashFragment)
    }

    /** A first launch shows the video onboarding; its skip opens the tabs on the main feed. */
    @Test
    fun firstLaunchGoesThroughTheVideoOnboardingToTheMainFeed() = withServer { toMainFeed() }

    /** A guest who opens the activity tab is asked to sign in. */
    @Test
    fun guestOpeningTheActivityTabIsAskedToSignIn() = withServer {
        val activity = toMainFeed()
        (activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) as TabsFragment).selectTab(R.id.activity)
        waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<AuthFlowDialogFragment>()
                .any { dialog -> dialog.childFragmentManager.fragments.any { it is LoginFragment } }
        }
    }

    private fun withServer(job: () -> Unit) {
        val server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
        try { job() } finally { server.stop() }
    }

    private fun toMainFeed(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) }
        waitFor { shown() is VideoOnboardingFragment }
        (shown() as VideoOnboardingFragment).binding.playButton.performClick()
        waitFor { (shown() as? TabsFragment)?.childFragmentManager?.fragments?.any { it is MainRedesignFeedFragment } == true }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(120) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
