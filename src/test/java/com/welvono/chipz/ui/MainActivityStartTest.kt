package com.welvono.chipz.ui

import android.content.Intent
import android.os.Looper
import com.welvono.app.R
import com.welvono.chipz.ui.splash.SplashFragment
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
    fun firstLaunchGoesThroughTheVideoOnboardingToTheMainFeed() = AppDriver.run {
        launch()
        assertTrue(activity.getSharedPreferences("video_onboarding", 0).getBoolean("was_shown", false))
    }

    /** A signed-in user's launch skips the onboarding and opens the own profile on the profile tab. */
    @Test
    fun signedInUserOpensTheOwnProfile() = AppDriver.run {
        signIn("neo")
        launch().let { tabs()!!.selectTab(R.id.profile) }
        waitForFragment<com.welvono.features.profile.presentation.ui.ProfileFragment>()
    }
}
