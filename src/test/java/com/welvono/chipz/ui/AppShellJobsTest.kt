package com.welvono.chipz.ui

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welvono.chipz.ui.moderation.presentation.ModerationRestrictionBottomSheet
import com.welvono.chipz.ui.web.WebViewFragment
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.app.AuthStore
import com.welvono.app.R
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.stubs.server.StubState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The shell's jobs from the start: deep links in the launcher intent, back on the tabs, its notices, sheets and web view. */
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

    /** Back on a screen opened inside a tab (the profile's bookmarks feed) goes back within the tab, to the profile. */
    @Test
    fun backOnAScreenInsideATabReturnsToTheTabsRoot() = AppDriver.run {
        val me = signIn()
        server.state.bookmark(me, server.state.addContent(me, "saved").id)
        launch().let { tabs()!!.selectTab(R.id.profile) }
        waitForFragment<ProfileFragment>().binding.profileViewPager.currentItem = 2
        val list = waitForFragment<ProfileBookmarksFragment>().requireView().findViewById<RecyclerView>(R.id.bookmarksRecyclerView)
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitForFragment<ProfileFeedBookmarksFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments().none { it is ProfileFeedBookmarksFragment } && fragments().any { it is ProfileFragment && it.isResumed } }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** The texts of the dialogs now showing. */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    private fun texts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** The remote config's minimum Android version is told on the tabs as an update notice. */
    @Test
    fun configsMinAndroidVersionIsToldOnTheTabs() = AppDriver.run {
        server.state.configs["android_min_app_version"] = "99"
        launch()
        waitFor { dialogTexts().any { it.startsWith("This version needs Android 99") } }
    }

    /** Free storage is measured each time the tabs resume: ample space tells nothing, low space a notice. */
    @Test
    fun lowFreeStorageIsToldWhenTheTabsResume() = AppDriver.run {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 600_000, 600_000) // 2.4 GB free
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        waitFor { shown() is VideoOnboardingFragment }
        (shown() as VideoOnboardingFragment).binding?.playButton?.performClick()
        waitFor { tabs()?.viewModel?.checkAvailableSpace?.value?.second == "2,343MB" }
        val low = activity.getString(R.string.low_space_in_storage_title)
        assertFalse(dialogTexts().contains(low))
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 10_000, 10_000) // 40 MB free
        controller.pause().resume()
        waitFor { dialogTexts().contains(low) }
    }

    /** A user under a moderation restriction: the backend's 403 opens the restriction sheet over the tabs. */
    @Test
    fun forbiddenAnswerOpensTheModerationRestrictionSheet() = AppDriver.run {
        server.state.restrictedUsers += signIn()
        launch()
        val sheet = waitForFragment<ModerationRestrictionBottomSheet>()
        assertEquals(activity.getString(com.welvono.platform.strings.R.string.ban_description), sheet.binding.titleView.text.toString())
    }

    /** Ends the signed-in user's sessions on the server and waits for the login that the next request's refused refresh opens. */
    private fun AppDriver.forcedLogout(me: Long): LoginFragment {
        server.state.endSessions(me)
        tabs()!!.selectTab(R.id.activity)
        val login = waitForFragment<LoginFragment>()
        assertTrue(login.requireArguments().getBoolean("wasLogout"))
        waitFor { AuthStore(app).getUser()?.anonymous == true }
        return login
    }

    /** A session ended on the server: the next request fails its refresh, a guest session is made, the login opens and signs in again, back to the tabs, where a like goes through as that user. */
    @Test
    fun sessionEndedOnTheServerOpensTheLogin() = AppDriver.run {
        val me = signIn()
        server.state.user(me).phone = "79001234567"
        val author = server.state.newUser("+70000000951", false).id
        val video = server.state.addContent(author, "video").also { video ->
            val asset = StubState.Asset(server.state.newId(), author, video.id, 1).apply { parts[0] = ByteArray(64); complete = true }
            server.state.assets[asset.id] = asset
            video.assetIds += asset.id
        }
        launch()
        val login = forcedLogout(me)
        login.binding.inputEditText.setText("9001234567")
        login.binding.agreeCheckBox.isChecked = true
        idle()
        login.binding.secondaryButton.performClick()
        val code = waitForFragment<AuthCodeFragment>()
        code.binding.codeEditText.setText(server.state.smsCode("79001234567"))
        idle()
        code.binding.nextBtn.performClick()
        waitFor { AuthStore(app).getUser()?.id == me }
        waitFor { shown() is TabsFragment && fragments().none { it is LoginFragment || it is AuthCodeFragment } }
        waitFor { fragments().filterIsInstance<MainRedesignFeedFragment>().singleOrNull()?.view != null }
        fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView().findViewById<ViewPager2>(R.id.mainViewPager).currentItem = 1
        val feed = waitForFragment<MainRecommendFeedFragment>().requireView()
        waitFor { feed.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId == video.id }
        feed.findViewById<View>(R.id.likeCount).performClick()
        waitFor { server.state.content(video.id).likes == mapOf(me to mapOf(1L to 1)) }
    }

    /** After a server-ended session, the login's close button leaves it for the tabs, as the guest. */
    @Test
    fun closingTheLoginAfterASessionEndedReturnsToTheTabsAsTheGuest() = AppDriver.run {
        val me = signIn()
        launch()
        forcedLogout(me).binding.primaryButton.performClick()
        waitFor { shown() is TabsFragment && fragments().none { it is LoginFragment } }
        assertEquals(true, AuthStore(app).getUser()?.anonymous)
    }

    /** A moderation push opens its page in the web view; the page's close button (the JS bridge) returns to the tabs. */
    @Test
    fun moderationPushOpensItsPageInTheWebViewAndItsCloseReturns() = AppDriver.run {
        val page = "https://help.example/moderation/rules"
        start { putExtra("url", page); putExtra("pushNotificationType", "MODERATION_DECISION") }
        val web = shadowOf(waitForFragment<WebViewFragment>().binding.webView)
        assertEquals(page, web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("AndroidJSBridge")
        bridge.javaClass.getMethod("onCloseClicked").invoke(bridge)
        waitFor { shown() is TabsFragment && fragments().none { it is WebViewFragment } }
    }
}
