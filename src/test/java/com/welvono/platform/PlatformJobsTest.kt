package com.welvono.platform

import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragment
import org.junit.Assert.assertFalse
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.platform.uikit.NewSubscribeButton
import com.welvono.platform.uikit.TagsTextView
import com.welvono.platform.uikit.userlistitem.UserListItemView
import com.welvono.stubs.server.StubState
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.followers.FollowersRedesignFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The platform's shared parts as the screens that the program opens use them. */
@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {
    @After
    fun closeFeedDatabase() {
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
    }

    private fun lists(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { lists((v as ViewGroup).getChildAt(it)) }
    private fun Fragment.list(): RecyclerView = lists(requireView()).first()
    private fun texts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }

    private fun AppDriver.newUser(nickName: String) = server.state.newUser(null, false).also { it.nickName = nickName }.id
    private fun AppDriver.follow(follower: Long, user: Long) = server.state.follows.getOrPut(follower) { LinkedHashSet() }.add(user)

    /** The own profile, opened by a tap on the tab bar's profile item. */
    private fun AppDriver.ownProfile(): ProfileFragment {
        launch()
        val bar = tabs()!!.binding!!.bottomNavigation
        bar.findViewById<View>(R.id.profile).performClick()
        assertEquals(R.id.profile, bar.selectedItemId)
        return waitForFragment<ProfileFragment>().also { p -> waitFor { p.viewModel.uiState.value is ProfileViewModel.ProfileUiState.Content2 } }
    }

    /** Job 1: the tab bar, a bookmark's tags (TagsTextView) and a followers row (UserListItemView, NewSubscribeButton). */
    @Test
    fun theTabBarABookmarksTagsAndAFollowersRowDrawAndReact() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        server.state.bookmark(me, server.state.addContent(fan, "saved", listOf("cats")).id)
        val profile = ownProfile()

        profile.binding.profileViewPager.currentItem = 2
        val bookmarks = waitForFragment<ProfileBookmarksFragment>()
        waitFor { bookmarks.list().childCount == 1 }
        val tags = bookmarks.list().getChildAt(0).findViewById<TagsTextView>(R.id.widgetTagsTextView)
        assertTrue(tags.text.toString(), tags.isShown && tags.text.contains("cats"))

        profile.binding.header.binding.subscribers.performClick()
        val followers = waitForFragment<FollowersRedesignFragment>()
        waitFor { followers.list().childCount == 1 }
        val row = followers.list().getChildAt(0) as UserListItemView
        assertEquals("fan", row.findViewById<TextView>(R.id.title).text.toString())
        val subscribe = row.findViewById<NewSubscribeButton>(R.id.subscribeButton)
        assertEquals("Subscribe", subscribe.text.toString())
        subscribe.performClick()
        waitFor { server.state.follows[me]?.contains(fan) == true }
        assertEquals("Following", subscribe.text.toString())
    }

    /**
     * Job 4 and the tooltip of job 1: the video menu (a sheet of the bottom-sheet base) opens hidden and slides up;
     * its bookmark closes it, and the tabs point the bookmark tooltip at the profile item until that is tapped.
     */
    @Test
    fun theVideoMenuSheetSlidesUpAndItsBookmarkClosesItAndPointsTheTooltipAtTheProfileTab() = AppDriver.run {
        val author = newUser("author")
        server.state.addContent(author, "video").also { video ->
            val asset = StubState.Asset(server.state.newId(), author, video.id, 1).apply { parts[0] = ByteArray(64); complete = true }
            server.state.assets[asset.id] = asset
            video.assetIds += asset.id
        }
        val me = signIn("neo")
        // The earlier tooltips (the answer button's, the bell's, the sorting's) were seen.
        app.getSharedPreferences("user.answer_button_tooltip", 0).edit()
            .putBoolean("tooltip_shown", true).putBoolean("BELL_TOOLTIP_SHOWN", true).putBoolean("SORTING_TOOLTIP_SHOWN", true).apply()
        launch()
        fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView().findViewById<ViewPager2>(R.id.mainViewPager).currentItem = 1
        val feed = waitForFragment<MainRecommendFeedFragment>()
        waitFor { feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId != null }

        feed.requireView().findViewById<View>(R.id.actionButton).performClick()
        val menu = waitForFragment<VideoMenuBottomSheet>()
        assertTrue(menu.sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
        waitFor { menu.sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        menu.requireView().findViewById<View>(R.id.saveToBookmarkLabel).performClick()

        waitFor { server.state.bookmarks[me].orEmpty().size == 1 && fragments().none { it is VideoMenuBottomSheet } }
        val tip = app.getString(com.welvono.platform.strings.R.string.feed_bookmark_tooltip)
        waitFor { tip in texts(tabs()!!.binding!!.rootLayout) }
        // A tap on the profile item takes the tooltip away.
        tabs()!!.binding!!.bottomNavigation.findViewById<View>(R.id.profile).performClick()
        waitFor { tip !in texts(tabs()!!.binding!!.rootLayout) }
    }

    /** Job 2: the followers screen's view model takes the screen's actions (open, search) and its state draws the title and the list. */
    @Test
    fun theFollowersScreenSearchesThroughItsViewModel() = AppDriver.run {
        val me = signIn("neo")
        follow(newUser("fan"), me)
        follow(newUser("critic"), me)
        ownProfile().binding.header.binding.subscribers.performClick()
        val screen = waitForFragment<SubscriptionsRedesignFragment>()
        val followers = waitForFragment<FollowersRedesignFragment>()
        waitFor { followers.list().childCount == 2 && screen.binding.title.text.toString() == "neo" }

        screen.binding.searchInput.setText("cri")

        waitFor { screen.viewModel.getCurrentState().uiModel.searchString == "cri" && followers.list().childCount == 1 }
        assertEquals("critic", followers.list().getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }

    /** Job 3: the own avatar, served by the backend, is loaded through the image loader over Glide into the profile header. */
    @Test
    fun theOwnAvatarIsLoadedFromTheServerIntoTheProfileHeader() = AppDriver.run {
        val me = signIn("neo")
        server.state.user(me).avatar = server.state.storeFile(me, File("src/main/res/mipmap-xxhdpi/ic_launcher.png").readBytes())
        val avatar = ownProfile().binding.header.binding.avatar
        // The loaded bitmap fades in over the header's placeholder.
        waitFor { (avatar.drawable as? TransitionDrawable)?.run { getDrawable(numberOfLayers - 1) } is BitmapDrawable }
        val id = server.state.user(me).avatar!!.substringAfterLast('/')
        assertTrue(server.requests.any { it.method == "GET" && it.path == "/files/$id" })
    }

    /** Job 5: the activity list pages through the paging-command framework; scrolled to its end, it loads the next page. */
    @Test
    fun theActivityListLoadsItsNextPageAtItsEnd() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        repeat(12) { server.state.notify(me, "NEW_SUBSCRIBER", fan, null, "fan follows you $it") }
        launch().let { tabs()!!.selectTab(R.id.activity) }
        val list = waitForFragment<NotificationFragment>().binding.recyclerView
        waitFor { list.childCount > 0 }
        val firstPage = list.adapter!!.itemCount

        list.scrollBy(0, 100_000)

        waitFor { server.requests.any { it.path == "/notifications" && it.query["page"] == "1" } && list.adapter!!.itemCount == firstPage + 2 }
    }

    /** The sheet base: a sheet shown without a back stack entry goes when dismissed, and the entries below it stay. */
    @Test
    fun aSheetShownWithoutABackStackEntryGoesWhenDismissedAndLeavesTheEntriesBelow() = AppDriver.run {
        signIn("neo")
        val manager = launch().supportFragmentManager
        manager.beginTransaction().add(Fragment(), "below").addToBackStack("below").commit()
        val sheet = TestBottomSheetFragment()
        manager.beginTransaction().add(android.R.id.content, sheet, "sheet").commit()
        manager.executePendingTransactions()

        sheet.dismissFragment()
        manager.executePendingTransactions()

        assertFalse(sheet.isAdded)
        assertEquals(listOf("below"), (0 until manager.backStackEntryCount).map { manager.getBackStackEntryAt(it).name })
    }
}
