package com.welvono.app

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.features.likes.presentation.LikesFragment
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.modules.feed.core.ui.FeedFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Comments, the likes list and notifications, run from the program's start against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CommentsLikesNotificationsTest {
    /** The playing feed animates without end: frames come only as the test's clock moves, 16 ms apart. */
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Opens the comments of the video the main feed shows, by its comment button. */
    private fun AppDriver.openComments(): CommentsNewBottomSheetDialogFragment {
        val feed = fragments().filterIsInstance<FeedFragment>().first { it.view != null }
        val hud = feed.binding.feedCurrentRedesignHudView
        waitFor { hud.currentEntityId != null }
        hud.binding.commentCount.performClick()
        waitFor { fragments().any { it is CommentsNewBottomSheetDialogFragment && it.isResumed } }
        return fragments().filterIsInstance<CommentsNewBottomSheetDialogFragment>().single()
    }

    private fun CommentsNewBottomSheetDialogFragment.row(text: String): CommentsAdapter.CommentViewHolder {
        val list = binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as CommentsAdapter.CommentViewHolder }
            .first { it.message.text.toString() == text }
    }

    private fun CommentsNewBottomSheetDialogFragment.send(text: String) {
        binding.placeholder.newMessage.setText(text)
        binding.placeholder.sendButton.performClick()
    }

    @Test
    fun commentsFromTheFeedListSendReplyAndLike() = AppDriver.run {
        val me = signIn("neo")
        val author = server.state.newUser("+70000000917", false).apply { nickName = "ann" }.id
        val video = server.state.addContent(author, "video").id
        val first = server.state.addComment(author, video, "first", null, emptyList())
        launch()
        val sheet = openComments()
        waitFor { (sheet.binding.recyclerView.adapter as CommentsAdapter).items.map { it.message } == listOf("first") }

        sheet.send("")
        sheet.send("hello")
        waitFor { server.state.comments.values.any { it.userId == me && it.text == "hello" && it.parentId == null } }
        assertEquals(1, server.requests.count { it.method == "POST" && it.path == "/comments" })

        waitFor { sheet.binding.recyclerView.childCount == 2 }
        sheet.row("first").reply.performClick()
        sheet.send("@ann yes")
        waitFor { server.state.comments.values.any { it.userId == me && it.text == "@ann yes" && it.parentId == first.id } }
        assertTrue(server.state.notifications.any { it.type == "MENTION" && it.userId == author && it.fromUserId == me })

        waitFor { sheet.binding.recyclerView.childCount == 3 }
        sheet.row("first").like.performClick()
        waitFor { me in first.likes && sheet.row("first").like.isSelected }
        sheet.row("first").like.performClick()
        waitFor { me !in first.likes }
    }

    /** The HUD's comment count follows the comments posted. */
    @Test
    fun theHudsCommentCountFollowsThePostedComments() = AppDriver.run {
        signIn("neo")
        val author = server.state.newUser("+70000000916", false).id
        val video = server.state.addContent(author, "video").id
        server.state.addComment(author, video, "first", null, emptyList())
        launch()
        val sheet = openComments()
        val count = fragments().filterIsInstance<FeedFragment>().first { it.view != null }.binding.feedCurrentRedesignHudView.binding.commentCount
        assertEquals("1", count.text.toString())

        sheet.send("one")
        waitFor { server.state.comments.size == 2 }
        sheet.send("two")
        waitFor { server.state.comments.size == 3 }
        sheet.requireDialog().cancel()

        // The shown video is reloaded every 10 seconds (in real time).
        val deadline = System.currentTimeMillis() + 30_000
        while (count.text.toString() != "3" && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(100) }
        assertEquals("3", count.text.toString())
    }

    /** Long-pressing a comment opens its options: one's own is deleted, another's is reported. */
    @Test
    fun commentOptionsDeleteOwnAndReportAnothers() = AppDriver.run {
        val me = signIn("neo")
        val author = server.state.newUser("+70000000919", false).id
        val video = server.state.addContent(author, "video").id
        val rude = server.state.addComment(author, video, "rude", null, emptyList()).id
        val mine = server.state.addComment(me, video, "mine", null, emptyList()).id
        launch()
        val sheet = openComments()
        waitFor { sheet.binding.recyclerView.childCount == 2 }

        fun options(text: String, option: Int): View {
            sheet.row(text).itemView.performLongClick()
            waitFor { fragments().any { it is CommentsOptionsDialogFragment && it.isResumed } }
            return fragments().filterIsInstance<CommentsOptionsDialogFragment>().single().requireView().findViewById(option)
        }
        options("mine", R.id.deleteTextView).performClick()
        waitFor { mine !in server.state.comments && fragments().none { it is CommentsOptionsDialogFragment } }

        options("rude", R.id.complainTextView).performClick()
        waitFor { server.state.complaints.any { it["commentId"] == rude && it["userId"] == me } }
    }

    /**
     * No first-commit line opens the likes list (no navigator method, screen index, deep link or click builds
     * LikesFragment; the HUD's like count toggles the like), so it is shown over the tabs as a screen of MainActivity.
     */
    @Test
    fun likesListShowsWhoLikedAndFollowsFromIt() = AppDriver.run {
        val me = signIn("neo")
        val fan = server.state.newUser("+70000000914", false).apply { nickName = "fan" }.id
        val video = server.state.addContent(me, "video").apply { likes[fan] = mutableMapOf(1L to 1) }.id
        launch()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.mainFragmentContainerView, LikesFragment().apply { arguments = bundleOf("id" to video) }).commitNow()
        val list = waitForFragment<LikesFragment>().requireView().findViewById<RecyclerView>(R.id.likesList)
        waitFor { list.childCount == 1 }
        val row = list.getChildViewHolder(list.getChildAt(0)) as UserLikesAdapter.UserLikeViewHolder
        assertEquals("fan", row.binding.nameTextView.text.toString())

        row.binding.subscribeButton.performClick()
        waitFor { server.state.follows[me] == setOf(fan) }
    }

    /** The activity tab lists the server's notifications (its new and seen marks draw no rows) and follows back from one. */
    @Test
    fun activityTabListsNotificationsAndFollowsBack() = AppDriver.run {
        val me = signIn("neo")
        val fan = server.state.newUser("+70000000912", false).apply { nickName = "fan" }.id
        val video = server.state.addContent(me, "video").id
        server.state.notify(me, "NEW_SUBSCRIBER", fan, null, "fan follows you")
        server.state.notifications.last().isNew = false
        server.state.addComment(fan, video, "nice", null, emptyList())
        launch().let { tabs()!!.selectTab(R.id.activity) }
        val list = waitForFragment<NotificationFragment>().binding.recyclerView
        fun row(text: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<NotificationViewHolder>().first { it.binding.title.text.toString() == text }
        waitFor { runCatching { row("fan follows you"); row("nice") }.isSuccess }
        assertEquals(listOf("nice", "fan follows you"),
            (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as NotificationViewHolder).binding.title.text.toString() })

        row("fan follows you").binding.subscribeButton.performClick()
        waitFor { server.state.follows[me] == setOf(fan) }

    }

    /** The activity tab of a user with no notifications shows the empty text alone; opened three times, another tab
     *  between, it shows its rows without the empty text, and each pull to refresh fetches the new follower and stops. */
    @Test
    fun activityTabOpenedAgainShowsItsRowsAndRefreshes() = AppDriver.run {
        val me = signIn("neo")
        launch()
        // Seen at the server, so opening the tab again fetches nothing by itself (no news).
        fun follower(nickName: String, phone: String) {
            server.state.notify(me, "NEW_SUBSCRIBER", server.state.newUser(phone, false).id, null, "$nickName follows you")
            server.state.notifications.last().isNew = false
        }
        fun open(): NotificationFragment = tabs()!!.selectTab(R.id.activity).let { waitForFragment<NotificationFragment>() }
        fun NotificationFragment.shows(vararg titles: String): NotificationFragment = apply {
            val list = binding.recyclerView
            waitFor { (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as NotificationViewHolder).binding.title.text.toString() } == titles.toList()
                && list.isShown == titles.isNotEmpty() && !binding.loadingView.isShown }
            assertEquals(titles.isEmpty(), binding.emptyText.isShown)
        }
        fun NotificationFragment.pull(): NotificationFragment = apply {
            val refresh = binding.refreshLayout
            val fetched = server.requests.count { it.path == "/notifications" }
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
                .forEach { (action, y) -> refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
            // The pulled spinner moves into place by a view animation, whose end (in a draw pass) calls the refresh
            // listener; Robolectric draws nothing, so the end comes here.
            val spinner = (0 until refresh.childCount).map(refresh::getChildAt).single { it.animation != null }
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
            waitFor { server.requests.count { it.path == "/notifications" } > fetched && !refresh.isRefreshing }
        }
        // Back from another tab, the kept rows show at once (before the tab's own work runs), without the empty text.
        fun reopen(vararg titles: String): NotificationFragment {
            tabs()!!.selectTab(R.id.feed)
            val screen = open()
            assertEquals(listOf(titles.toList(), false), listOf(screen.notificationsAdapterLocal.items.map { it.message }, screen.binding.emptyText.isShown))
            return screen.shows(*titles)
        }
        val first = open().shows()
        follower("fan", "+70000000918")
        first.pull().shows("fan follows you")
        follower("ann", "+70000000919")
        reopen("fan follows you").pull().shows("ann follows you", "fan follows you")
        reopen("ann follows you", "fan follows you")
    }

    /** Tapping a comment's notification opens its link, the video in the feed; the list is fetched once. */
    @Test
    fun tappingANotificationOpensItsLink() = AppDriver.run {
        val me = signIn("neo")
        val video = server.state.addContent(me, "video").id
        server.state.addComment(server.state.newUser("+70000000915", false).id, video, "nice", null, emptyList())
        launch().let { tabs()!!.selectTab(R.id.activity) }
        val list = waitForFragment<NotificationFragment>().binding.recyclerView
        waitFor { (0 until list.childCount).any { (list.getChildViewHolder(list.getChildAt(it)) as NotificationViewHolder).binding.title.text.toString() == "nice" } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (list.getChildViewHolder(it) as NotificationViewHolder).binding.title.text.toString() == "nice" }
        row.performClick()
        waitFor { server.requests.any { it.path == "/contents/$video" } }
        assertEquals(video, waitForFragment<MainRedesignFeedFragment>().requireArguments().getLong("contentId"))
        assertEquals(1, server.requests.count { it.method == "GET" && it.path == "/notifications" })
    }

    /** New notifications put the dot on the activity tab (the tabs poll the count every 10 s). */
    @Test
    fun newNotificationsMarkTheActivityTab() = AppDriver.run {
        val me = signIn("neo")
        server.state.notify(me, "NEW_SUBSCRIBER", server.state.newUser("+70000000913", false).id, null, "fan follows you")
        launch()
        val activityTab = tabs()!!.binding!!.bottomNavigation.findViewById<ViewGroup>(R.id.activity)
        val deadline = System.currentTimeMillis() + 25_000
        while (activityTab.childCount <= 2 && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(100) }
        assertTrue(activityTab.childCount > 2)
    }
}
