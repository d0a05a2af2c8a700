package com.welvono.chipz.ui

import android.content.Intent
import android.net.Uri
import com.welvono.app.R
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.search.presentation.ui.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The shell's routing from the start: deep links in the launcher intent, and back on the tabs. */
@RunWith(RobolectricTestRunner::class)
class AppShellJobsTest {
    private fun AppDriver.start(edit: Intent.() -> Unit) {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(edit)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** A push's short feed link (extras "url") opens the tabs at the linked content, skipping the onboarding. */
    @Test
    fun pushFeedLinkOpensTheTabsAtItsContent() = AppDriver.run {
        server.state.shortUrls["f42"] = "${server.url}/link/ribbons?contentId=42"
        start { putExtra("url", "https://go.short.example/f42"); putExtra("pushNotificationType", "NEW_LIKE") }
        val feed = waitForFragment<MainRedesignFeedFragment>().requireArguments()
        assertEquals(42L, feed.getLong("contentId"))
        assertEquals("NEW_LIKE", feed.getString("pushType"))
    }

    /** A profile link as the intent's data opens that user's profile over the tabs; back returns to the tabs. */
    @Test
    fun profileLinkOpensTheUsersProfileAndBackReturnsToTheTabs() = AppDriver.run {
        val user = server.state.newUser("+70000000001", false).apply { nickName = "linked" }
        start { data = Uri.parse("https://short.example/linked") }
        val profile = waitForFragment<ProfileFragment>()
        assertEquals(user.id, profile.requireArguments().getLong("userId"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown() is TabsFragment }
    }

    /** After the first launch's onboarding, back on a tab asks for a second press within two seconds, which finishes. */
    @Test
    fun backOnATabAsksForASecondPressThenFinishes() = AppDriver.run {
        launch().let { tabs()!!.selectTab(R.id.search) }
        waitForFragment<SearchFragment>()
        val pressAgain = activity.getString(com.welvono.platform.strings.R.string.press_again_for_exit)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(pressAgain, ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        ShadowToast.reset()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(pressAgain, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
