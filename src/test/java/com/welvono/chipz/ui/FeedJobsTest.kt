/*
 * Runs the whole app through AppDriver against the stub backend and checks the feed features end
 * to end. Each test seeds StubState with users, contents and uploaded assets, signs in or stays a
 * guest, launches, and drives the views with pager swipes, clicks and new intents. It then waits
 * on what the stub recorded (requests, likes, bookmarks, events, short links) or on what the views
 * show. Every wait advances Robolectric's main looper by hand, and the feed database singleton is
 * closed and cleared after each test.
 */
package com.welvono.chipz.ui

import android.app.Activity
import android.app.DownloadManager
import android.app.Instrumentation
import android.content.ClipboardManager
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welvono.feature.feed.section.presentation.SectionFeedFragment
import com.welvono.app.ProfileBookmarksAdapter
import com.welvono.app.FeedAdapter
import com.welvono.app.MainTopicalAdapter
import com.welvono.app.SectionUiModel
import com.welvono.app.PlayerItemBinding
import com.welvono.app.R
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.search.presentation.ui.tags.TagsFeedFragment
import com.welvono.features.feed.single.presentation.ui.SingleFeedFragment
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.features.feed.presentation.ui.MainTopicalFragment
import com.welvono.modules.feed.core.DownloadService
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.complaint.ui.BlockUserBottomSheet
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.stubs.server.StubState
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The feed tab's jobs, from the launcher intent against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    /** The playing feed animates without end: frames come only as the test's clock moves, 16 ms apart. */
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun closeFeedDatabase() {
        // Closing and nulling the singleton makes the next test's launch open the feed database
        // anew instead of getting this test's instance.
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
    }

    /** Videos of another user (three unless told), each with a finished upload (its file). */
    private fun AppDriver.videos(count: Int = 3): List<StubState.Content> {
        // The author is created here, apart from any user signIn makes, so the viewer never sees
        // their own videos.
        val author = server.state.newUser("+70000000951", false).id
        // Contents are added in the order 1..count; tests that expect the feed to serve the newest
        // first read this list reversed.
        return (1..count).map { n ->
            server.state.addContent(author, "video $n").also { video ->
                val asset = StubState.Asset(server.state.newId(), author, video.id, 1).apply { parts[0] = ByteArray(64); complete = true }
                server.state.assets[asset.id] = asset
                // Linking the asset to its content is what lets the player checks compare the
                // player's URI with fileUrl of the video's single asset.
                video.assetIds += asset.id
            }
        }
    }

    /** Swipes the main feed's pager to the recommended feed and waits for its videos. */
    private fun AppDriver.recommendedFeed(count: Int): MainRecommendFeedFragment {
        // single() fails unless exactly one main feed fragment is added; item 1 of its pager is
        // the recommended feed.
        fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.mainViewPager).currentItem = 1
        waitFor { fragments().any { it is MainRecommendFeedFragment && it.view != null } }
        val feed = fragments().filterIsInstance<MainRecommendFeedFragment>().single()
        // count is the thread total the adapter must reach; with ten or more stored videos the
        // first page stops at ten, as the paging test shows.
        waitFor { feed.pager().adapter?.itemCount == count }
        // The HUD is bound to the current video.
        waitFor { feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId != null }
        return feed
    }

    /**
     * feedViewPager is the vertical pager of threads inside a feed, distinct from the main feed's
     * horizontal mainViewPager.
     */
    private fun Fragment.pager(): ViewPager2 = requireView().findViewById(R.id.feedViewPager)

    @Test
    fun recommendedFeedShowsTheBackendsVideosAndCachesThem() = AppDriver.run {
        val videos = videos()
        signIn("neo")
        launch()
        recommendedFeed(count = 3)

        // The recommended threads and the main feed config must both have been asked for on the
        // way to the shown feed.
        assertTrue(server.requests.any { it.path == "/feeds/recommender-spich-config/threads" })
        assertTrue(server.requests.any { it.path == "/feeds/new-main-feed-config" })
        // postDao().insertContent(id) is used here as a lookup that returns the stored entry, so
        // each video's description must be in the local store as the backend served it.
        runBlocking { videos.forEach { assertEquals(it.description, FeedDatabase.instance!!.postDao().insertContent(it.id)!!.contentChipzData.description) } }
    }

    @Test
    fun guestsLikeAsksToSignIn() = AppDriver.run {
        videos()
        launch()
        val feed = recommendedFeed(count = 3)

        // The like is tapped on the HUD of the current video while no user is signed in.
        feed.requireView().findViewById<View>(R.id.likeCount).performClick()

        // The login must sit inside AuthFlowDialogFragment, the flow a guest action opens, not a
        // login shown on its own.
        waitFor { fragments().any { it is LoginFragment && it.parentFragment is AuthFlowDialogFragment } }
        // The guest's tap must leave every stored content without a single reaction.
        assertTrue(server.state.contents.values.all { it.likes.isEmpty() })
    }

    @Test
    fun aSignedInLikeReachesTheBackendAndASecondTapTakesItBack() = AppDriver.run {
        videos()
        val me = signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val video = feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId!!
        val like = feed.requireView().findViewById<TextView>(R.id.likeCount)

        like.performClick()
        waitFor { server.state.content(video).likes == mapOf(me to mapOf(1L to 1)) } // a like: reaction type 1, once
        // The like travels as a POST to the current content's reactions path.
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/contents/$video/reactions" })
        // The label must show the count before the second tap, so that tap acts on a liked video
        // and takes the like back.
        waitFor { like.text == "1" }
        like.performClick()
        waitFor { server.state.content(video).likes.isEmpty() }
    }

    /** Paging on near the end asks for the threads from the offset reached; the feed ends with the last stored video. */
    @Test
    fun theRecommendedFeedPagesOnToTheLastStoredVideo() = AppDriver.run {
        // With 21 videos the recommended feed fills in pages of ten: 10, then 20, then the last
        // one.
        videos(count = 21)
        signIn("neo")
        launch()
        val pager = recommendedFeed(count = 10).pager()

        // Reaching item 9, the last of the first page, is what makes the feed ask for the next
        // page.
        pager.currentItem = 9
        waitFor { pager.adapter?.itemCount == 20 }
        pager.currentItem = 19
        waitFor { pager.adapter?.itemCount == 21 }
        // The page parameter carries an offset, not a page index: 0, 10 and 20 for the three
        // requests.
        assertEquals(listOf("0", "10", "20"), server.requests.filter { it.path.endsWith("/threads") }.map { it.query["page"] })
    }

    /** Opens the current video's menu from the HUD. */
    private fun AppDriver.videoMenu(feed: Fragment): View {
        // actionButton on the HUD is what opens the video's menu sheet.
        feed.requireView().findViewById<View>(R.id.actionButton).performClick()
        waitFor { fragments().any { it is VideoMenuBottomSheet && it.view != null } }
        return fragments().filterIsInstance<VideoMenuBottomSheet>().single().requireView()
    }

    /** Waits in real time for an analytics event on the server: the app sends its events every 10 seconds. */
    private fun AppDriver.waitForEvent(name: String, attr: Pair<String, String>) {
        // An event counts only if its name matches and its attrs map holds the given key with
        // exactly the given value.
        fun sent() = server.state.events.any { it["eventName"] == name && (it["attrs"] as Map<*, *>)[attr.first] == attr.second }
        // The deadline is real time, 30 s, which spans several of the app's 10-second sends; each
        // round idles the looper 250 ms and sleeps 100 ms.
        val deadline = System.currentTimeMillis() + 30_000
        while (!sent() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(100) }
        // On failure the message lists every event of that name, to show what was sent instead.
        assertTrue(server.state.events.filter { it["eventName"] == name }.toString(), sent())
    }

    /** The HUD of a video; its currentEntityId is the video it is bound to. */
    private fun Fragment.hud(): FeedRedesignHudView = requireView().findViewById(R.id.feedCurrentRedesignHudView)

    /** A user's swipe by one video (1 on, -1 back): the pager is dragged one page over and held still; [letGo] ends it. */
    private fun ViewPager2.swipe(by: Int, letGo: Boolean = true) {
        beginFakeDrag()
        // The drag goes in ten steps of a tenth of the pager's height, one frame of 16 ms apart; a
        // negative distance moves on, so by 1 drags one full page forward and by -1 one page back.
        repeat(10) { fakeDragBy(-by * height / 10f); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        // The pointer is held still for 200 ms before any release, as a finger resting at the end
        // of a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        if (letGo) letGo()
    }

    private fun ViewPager2.letGo() {
        fakeDragBy(0f)
        endFakeDrag()
    }

    /** The like's answer is held by the stub until the swipe away from the liked video has begun, and written back before it is let go. */
    @Test
    fun aSwipeStaysWhenALikesAnswerComesDuringItAndTenSwipesEachMoveTheHud() = AppDriver.run {
        videos(count = 4)
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 4)
        val pager = feed.pager()
        // The origin content id of the thread at the current item, which the HUD must match once
        // it is bound.
        fun shown() = (pager.adapter as FeedAdapter).items[pager.currentItem].threadOriginContentId
        val liked = feed.hud().currentEntityId!!
        val pages = mutableListOf<Int>()
        // Registered after the feed settled on item 0, so the list holds only the pages the swipes
        // select.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() { override fun onPageSelected(position: Int) { pages += position } })
        synchronized(server.state) { // the stub answers no call while its state is held
            feed.requireView().findViewById<View>(R.id.likeCount).performClick()
            // Once the stub has recorded the like's request, its answer waits on the held state
            // lock.
            waitFor { server.requests.any { it.path == "/contents/$liked/reactions" } }
            // The swipe is left held, so the like's answer arrives during the drag.
            pager.swipe(1, letGo = false)
        }
        val answered = System.currentTimeMillis() + 30_000
        // fetchProfile is polled until it reports the video liked, that is until the answer is
        // written back, for at most 30 s; the drag is released only then.
        while (runBlocking { feed.viewModel.feedCurrentItemUseCase.fetchProfile() }?.isLiked != true && System.currentTimeMillis() < answered) Thread.sleep(10)
        pager.letGo()

        // The held swipe must still end on item 1, with the HUD bound to that thread.
        waitFor { pager.currentItem == 1 && feed.hud().currentEntityId == shown() }
        // Each swipe goes by the difference to the next page, always one page here, so both
        // directions are exercised across all four videos.
        listOf(2, 3, 2, 1, 0, 1, 2, 3, 2, 1).forEach { page ->
            pager.swipe(page - pager.currentItem)
            waitFor { pager.currentItem == page && feed.hud().currentEntityId == shown() }
        }
        // Eleven selections: the 1 from the held swipe, then the ten pages in order.
        assertEquals(listOf(1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1), pages)
    }

    /** The video that the player of the page on screen holds: its entry's key and the player's media URI. */
    private fun ViewPager2.playing(): Pair<Long, String?>? {
        // A ViewPager2's first child is its RecyclerView; the lookup gives null when the current
        // page isn't bound yet or isn't a thread holder.
        val thread = (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentItem) as? FeedAdapter.FeedThreadViewHolder ?: return null
        // Each thread page holds its own nested pager of videos.
        val videos = thread.binding.pager
        val page = (videos.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(videos.currentItem) ?: return null
        // currentEntry is null until the player texture has an entry, which also makes the result
        // null.
        val entry = PlayerItemBinding.bind(page.itemView).compositionPlayer.playerTexture.currentEntry ?: return null
        // The key is compared with the video's id and the URI with the stub's file URL for its
        // asset.
        return entry.key to entry.policy.player?.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    /** Once the pool's five players are all in use, each swipe reuses one: no thread but the players' own touches them. */
    @Test
    fun eachOfNineVideosSwipedOnAndBackHasItsPlayer() = AppDriver.run {
        val videos = videos(count = 9)
        signIn("neo")
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of ending the run, so they can
        // be asserted after each swipe.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try {
            launch()
            val feed = recommendedFeed(count = 9)
            val pager = feed.pager()
            fun shown() = (pager.adapter as FeedAdapter).items[pager.currentItem].threadOriginContentId
            (1..8).plus(7 downTo 0).forEach { page ->
                pager.swipe(page - pager.currentItem)
                waitFor { pager.currentItem == page && feed.hud().currentEntityId == shown() }
                val video = videos.single { it.id == shown() }
                // The page on screen must play its own video, from its own asset's URL.
                waitFor { pager.playing() == video.id to server.state.fileUrl(video.assetIds.single()) }
                // The list must still be empty after every swipe, not only at the end.
                assertEquals(emptyList<Throwable>(), synchronized(thrown) { thrown.toList() })
            }
        } finally {
            // The previous handler is put back even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** Back after the feed's background refresh interval: the emptied feed takes the new threads (those left don't come back), and page 0 plays with its HUD. */
    @Test
    fun aReturnAfterTheRefreshIntervalShowsTheFirstVideoWithItsPlayer() = AppDriver.run {
        // A timer of 1 sets up the return after the 2-second wall-clock wait below to come past
        // the refresh interval.
        server.state.configs["background_update_timer"] = "1"
        val videos = videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val pager = feed.pager()
        fun shown() = (pager.adapter as FeedAdapter).items[pager.currentItem].threadOriginContentId
        // Two swipes move from item 0 to items 1 and 2.
        listOf(1, 2).forEach { page ->
            pager.swipe(1)
            waitFor { pager.currentItem == page && feed.hud().currentEntityId == shown() }
        }
        // The thread ids present before leaving; none of them may come back after the refresh.
        val left = (pager.adapter as FeedAdapter).items.map { it.threadInternalId }
        val bound = mutableListOf<List<Long>>()
        // Every list of thread ids the view model publishes from here on is kept for the check
        // below.
        feed.viewModel.uiStateHolder.observe(feed.viewLifecycleOwner) { bound += it.uiModel.threads.map { thread -> thread.threadInternalId } }

        // The activity is paused and stopped directly through Instrumentation, leaving the process
        // and view model alive.
        Instrumentation().apply { callActivityOnPause(activity); callActivityOnStop(activity) }
        Thread.sleep(2_000) // the refresh timer reads the wall clock
        Instrumentation().apply { callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }

        // The refreshed feed must hold three threads, none of them one of those left.
        waitFor { (pager.adapter as FeedAdapter).items.none { it.threadInternalId in left } && pager.adapter?.itemCount == 3 }
        // dropWhile skips the lists published before the feed was emptied; no list after that may
        // hold a left thread.
        assertTrue(bound.toString(), bound.dropWhile { it.isNotEmpty() }.none { threads -> threads.any { it in left } })
        val video = videos.single { it.id == shown() }
        // The refreshed feed must open at item 0 with its HUD and player both on that video.
        waitFor { pager.currentItem == 0 && feed.hud().currentEntityId == video.id && pager.playing() == video.id to server.state.fileUrl(video.assetIds.single()) }
    }

    @Test
    fun aSecondVideoMenuCopiesItsOwnVideosLink() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        videoMenu(feed)
        // The first menu is cancelled and gone before the second one opens, so the second menu
        // can't be the first one still showing.
        fragments().filterIsInstance<VideoMenuBottomSheet>().single().requireDialog().cancel()
        waitFor { fragments().none { it is VideoMenuBottomSheet } }
        val first = feed.hud().currentEntityId
        feed.pager().currentItem = 1
        // Setting the item directly changes the current video; the wait ends once the HUD is bound
        // to the new one.
        waitFor { feed.hud().currentEntityId != first }

        videoMenu(feed).findViewById<View>(R.id.copyLinkLabel).performClick()

        // The copy must create a short URL whose target names the video now bound to the HUD.
        waitFor { server.state.shortUrls.values.any { it.endsWith("contentId=${feed.hud().currentEntityId}") } }
    }

    @Test
    fun guestsBookmarkAsksToSignIn() = AppDriver.run {
        videos()
        launch()

        // A guest's bookmark from the menu, like a guest's like, must open the sign-in flow.
        videoMenu(recommendedFeed(count = 3)).findViewById<View>(R.id.saveToBookmarkLabel).performClick()

        waitFor { fragments().any { it is LoginFragment && it.parentFragment is AuthFlowDialogFragment } }
        // Every user's bookmark list stays empty.
        assertTrue(server.state.bookmarks.values.all { it.isEmpty() })
    }

    @Test
    fun theMenuButtonSharesTheVideosLink() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission requests

        feed.requireView().findViewById<View>(R.id.menuButton).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        // The chooser intent wraps the share intent as EXTRA_INTENT, whose EXTRA_TEXT is the link.
        val link = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link must end with some short hash whose stored target is the current video's
        // content link.
        assertTrue(link, server.state.shortUrls.any { (hash, url) -> link.endsWith(hash) && url.endsWith("contentId=${feed.hud().currentEntityId}") })
    }

    /** The share sheet's result can come before its chosen-target broadcast: the share lets its receiver go, and the late broadcast crashes nothing. */
    @Test
    fun aChosenTargetReportedAfterTheShareSheetClosedIsLetGo() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission requests
        feed.requireView().findViewById<View>(R.id.menuButton).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        // The action the chosen-target broadcast carries, the app's package name followed by
        // ".SHARE_TEXT".
        val chosen = app.packageName + ".SHARE_TEXT"
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try {
            // The chooser's result is delivered first, as cancelled, before any target is
            // reported.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
            // What the chooser's pending intent sends once a target is chosen.
            app.sendBroadcast(Intent(chosen).setPackage(app.packageName))
            // The share must have unregistered every receiver for that action once the late
            // broadcast has come.
            waitFor { shadowOf(activity.application).registeredReceivers.none { it.intentFilter.hasAction(chosen) } }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), synchronized(thrown) { thrown.toList() })
    }

    @Test
    fun aSwipeToTheNextVideoIsReportedToTheAnalytics() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val left = feed.hud().currentEntityId

        // Moving the pager by setting its item is enough to report leaving the first video.
        feed.pager().currentItem = 1

        // The event's video_id must be the video scrolled away from, not the one arrived at.
        waitForEvent("scrolled_vertical", "video_id" to "$left")
    }

    @Test
    fun bookmarkFromTheVideoMenuIsSavedOnTheBackend() = AppDriver.run {
        videos()
        val me = signIn("neo")
        launch()
        val menu = videoMenu(recommendedFeed(count = 3))

        menu.findViewById<View>(R.id.saveToBookmarkLabel).performClick()

        // Exactly one bookmark is stored for the signed-in user.
        waitFor { server.state.bookmarks[me].orEmpty().size == 1 }
    }

    /** Once bookmarked, the video's menu opened again shows it saved, and its tap removes the bookmark. */
    @Test
    fun theMenuAgainAfterABookmarkRemovesIt() = AppDriver.run {
        videos()
        val me = signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        videoMenu(feed).findViewById<View>(R.id.saveToBookmarkLabel).performClick()
        waitFor { server.state.bookmarks[me].orEmpty().size == 1 }
        waitFor { fragments().none { it is VideoMenuBottomSheet } }

        // The feed takes the video back from its store a moment after the bookmark: the menu is opened again until then.
        lateinit var save: TextView
        // Each round closes any open menu and opens a new one, until the save label's top drawable
        // is the saved icon.
        waitFor {
            fragments().filterIsInstance<VideoMenuBottomSheet>().forEach { it.dismissNow() }
            save = videoMenu(feed).findViewById(R.id.saveToBookmarkLabel)
            // Index 1 of the relative compound drawables is the top one.
            shadowOf(save.compoundDrawablesRelative[1]).createdFromResId == R.drawable.ic_saved_rebranding
        }
        save.performClick()

        waitFor { server.state.bookmarks[me].orEmpty().isEmpty() }
    }

    @Test
    fun copyLinkPutsTheShortenedLinkOnTheClipboard() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val menu = videoMenu(recommendedFeed(count = 3))

        menu.findViewById<View>(R.id.copyLinkLabel).performClick()

        // The link is read back from the platform clipboard.
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        waitFor { clipboard.primaryClip != null }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // Some short URL must point at a feed content link, and the copied text must end with one
        // of the short hashes.
        assertTrue(link, server.state.shortUrls.values.any { it.contains("/link/ribbons?contentId=") })
        assertTrue(link, server.state.shortUrls.keys.any { link.endsWith(it) })
    }

    @Test
    fun downloadFromTheVideoMenuHandsTheServersFileToTheDownloadManager() = AppDriver.run {
        val videos = videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val video = videos.single { it.id == feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId }

        videoMenu(feed).findViewById<View>(R.id.downloadLabel).performClick()
        // The download starts a service; Robolectric records the start instead of running it.
        waitFor { shadowOf(activity.application).peekNextStartedService() != null }
        // The recorded intent is run through DownloadService by hand, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Exactly one request reaches the DownloadManager.
        waitFor { downloads.requestCount == 1 }
        assertTrue(server.requests.any { it.path == "/contents/${video.id}/download" })
        // The request's URI is the asset's file URL, after the app asked the backend's download
        // path for that video.
        assertEquals(server.state.fileUrl(video.assetIds.single()), shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun sectionOfTheTopicalTabOpensItsFeed() = AppDriver.run {
        // Two contents with different tags, of which only the cats one belongs to the section made
        // below.
        val author = server.state.newUser("+70000000952", false).id
        server.state.addContent(author, "cats", listOf("cats"))
        server.state.addContent(author, "dogs", listOf("dogs"))
        // The topical tab reads its screen id from the config, here the one the section is added
        // under.
        server.state.configs["topical_screen_id"] = "main"
        val section = server.state.addSection("main", "Cats", "cats").id
        launch()
        waitFor { fragments().any { it is MainTopicalFragment && it.view != null } }
        val list = lists(fragments().filterIsInstance<MainTopicalFragment>().single().requireView()).single()
        // View type 0 is taken as a section header; the wait ends once at least one is listed.
        waitFor { (0 until list.adapter!!.itemCount).any { list.adapter!!.getItemViewType(it) == 0 } }
        // Measuring and laying out at 1080x1920 creates the view holders, so the header's holder
        // can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val header = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 0 }

        list.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.title).performClick()

        waitFor { fragments().any { it is SectionFeedFragment && it.view != null } }
        val feed = fragments().filterIsInstance<SectionFeedFragment>().single()
        // Only the cats content is in the section, so its feed holds a single thread.
        waitFor { feed.pager().adapter?.itemCount == 1 }
        // The section must have been fetched by the id addSection gave.
        assertTrue(server.requests.any { it.path == "/statics/sections/$section" })
    }

    /** The topical tab's widget list scrolled to its end asks for the feed's next page and shows its widgets after the first ten. */
    @Test
    fun theTopicalWidgetListLoadsItsNextPageAtItsEnd() = AppDriver.run {
        // The list is reversed to the newest-first order in which the widgets are expected.
        val videos = videos(count = 13).reversed() // the feed serves the newest first
        launch()
        val list = lists(waitForFragment<MainTopicalFragment>().requireView()).single()
        fun widgets() = (list.adapter as MainTopicalAdapter).items.filterIsInstance<SectionUiModel.SectionFeedWidgetUiModel>().map { it.widget.contentId }
        // The first page holds ten widgets.
        waitFor { widgets().size == 10 }

        // Scrolling takes effect only at the next layout, which the measure and layout calls
        // force.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        waitFor { widgets().size == 13 }
        // All thirteen widgets, in feed order, with the last three coming from the second page.
        assertEquals(videos.map { it.id }, widgets())
        // The first feed request carries no batchId and the second asks from 10, the count already
        // shown.
        assertEquals(listOf(null, "10"), server.requests.filter { it.path == "/feeds/new-main-feed-config" }.map { it.query["batchId"] })
    }

    @Test
    fun reportFromTheVideoMenuFilesAComplaintOnceConfirmed() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        val menu = videoMenu(recommendedFeed(count = 3))

        menu.findViewById<View>(R.id.compliantLabel).performClick()
        waitFor { fragments().any { it is BlockUserBottomSheet && it.view != null } }
        // Choosing report alone files nothing; the sheet waits for confirmation.
        assertTrue(server.state.complaints.isEmpty())
        // The sheet's positive button confirms the report.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()

        waitFor { server.state.complaints.size == 1 }
        // The filed report is also sent to the analytics as a share action named report.
        waitForEvent("share_completed", "share_screen_action" to "report")
    }

    @Test
    fun aTappedBookmarkOpensTheBookmarksFeedAtIt() = AppDriver.run {
        val me = signIn("neo")
        // All three videos are bookmarked, so the bookmarks list shows three rows.
        videos().forEach { server.state.bookmark(me, it.id) }
        launch().let { tabs()!!.selectTab(R.id.profile) }
        // Page 2 of the profile pager is the bookmarks tab.
        waitForFragment<ProfileFragment>().binding.profileViewPager.currentItem = 2
        val list = lists(waitForFragment<ProfileBookmarksFragment>().requireView()).single()
        waitFor { list.childCount == 3 }
        // The id of the second row, the one tapped, which the bookmarks feed must open at.
        val tapped = (list.adapter as ProfileBookmarksAdapter).items[1].id

        list.getChildAt(1).performClick()

        val feed = waitForFragment<ProfileFeedBookmarksFragment>().requireView()
        // The bookmarks feed must open at the tapped video, not at its first one.
        waitFor { feed.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId == tapped }
    }

    @Test
    fun aReplyWithoutACoverIsListedInTheRepliesTab() = AppDriver.run {
        val me = signIn("neo")
        // The reply is the viewer's own content, made under another user's video through parentId.
        server.state.addContent(me, "a reply", parentId = videos().first().id)
        launch().let { tabs()!!.selectTab(R.id.profile) }
        // Page 1 of the profile pager is the replies tab.
        waitForFragment<ProfileFragment>().binding.profileViewPager.currentItem = 1

        val list = lists(waitForFragment<ProfileRepeatsFragment>().requireView()).single()
        // The reply is listed even though it has no cover.
        waitFor { list.childCount == 1 }
    }

    @Test
    fun aPushLinkOpensTheRecommendedFeedAtItsVideo() = AppDriver.run {
        // Under newest-first order the first video added is shown last, so landing on it shows
        // that the push moved the feed.
        val linked = videos().first().id // the feed shows the newest first
        server.state.shortUrls["p1"] = "${server.url}/link/ribbons?contentId=$linked"
        signIn("neo")
        launch()

        // The push reaches the running activity as a new intent, without a new launch.
        Instrumentation().callActivityOnNewIntent(activity, Intent(activity, MainActivity::class.java)
            .putExtra("url", "https://go.short.example/p1").putExtra("pushNotificationType", "NEW_LIKE"))

        waitFor {
            fragments().any { it is MainRecommendFeedFragment &&
                it.view?.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView)?.currentEntityId == linked }
        }
    }

    /** A content link, a short link and a NEW_COMMENT push, each to a video new since the start, select "For you" at it; the topical tab's feed stays out of its list. */
    @Test
    fun linksAndAPushOpenTheForYouTabAtTheirVideoWhichListsOnlyItsOwnThreads() = AppDriver.run {
        videos()
        signIn("neo")
        launch()
        // tabs() and feed() look the views up again on each call, since a new intent may rebuild
        // them.
        fun tabs() = fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView().findViewById<TabLayout>(R.id.mainTabs)
        fun feed() = fragments().filterIsInstance<MainRecommendFeedFragment>().single()
        listOf<(Long) -> Intent>(
            { Intent(Intent.ACTION_VIEW, Uri.parse("${server.url}/link/users/content?contentId=$it")) },
            { server.state.shortUrls["s$it"] = "${server.url}/link/video/ribbons?contentId=$it"; Intent(Intent.ACTION_VIEW, Uri.parse("https://go.short.example/s$it")) },
            { Intent().putExtra("pushNotificationType", "NEW_COMMENT").putExtra("url", "${server.url}/link/ribbons?contentId=$it") },
        ).forEach { link ->
            val video = videos(count = 1).single()
            // Each link names a video added after launch, so the feed can only show it by
            // following the link.
            Instrumentation().callActivityOnNewIntent(activity, link(video.id).setClass(activity, MainActivity::class.java))
            // runCatching turns a missing view during the switch into false, so the wait keeps
            // trying.
            waitFor { runCatching { tabs().selectedTabPosition == 1 && feed().hud().currentEntityId == video.id &&
                feed().pager().playing() == video.id to server.state.fileUrl(video.assetIds.single()) }.getOrDefault(false) }
        }
        // Going to the topical tab and back checks that the topical feed's threads don't come with
        // the return to For you.
        tabs().getTabAt(0)!!.view.performClick()
        waitFor { fragments().any { it is MainTopicalFragment && it.isResumed } }
        tabs().getTabAt(1)!!.view.performClick()
        waitFor { feed().isResumed }
        // Up to 100 threads stored under the recommended feed's key are read on the IO dispatcher.
        val own = runBlocking(Dispatchers.IO) { FeedDatabase.instance!!.tagDao().loadMessages(0, 100, "MainRecommenderFeed").map { it.data.id } }
        val listed = (feed().pager().adapter as FeedAdapter).items.map { it.threadInternalId }
        // The list must be non-empty and every thread in it must be one of the recommended feed's
        // own.
        assertTrue("$listed of $own", listed.isNotEmpty() && own.containsAll(listed))
    }

    /** Back from a thread's own feed returns to the profile; the thread opens again and shows. */
    @Test
    fun aThreadsFeedOpensAgainAfterBack() = AppDriver.run {
        // signIn returns the user's id, so the thread is the viewer's own.
        val thread = server.state.addContent(signIn("neo"), "mine").id
        // The profile tab opens on its threads list.
        launch().let { tabs()!!.selectTab(R.id.profile) }
        fun open(): SingleFeedFragment {
            val list = lists(waitForFragment<ProfileThreadsFragment>().requireView()).single()
            waitFor { list.childCount == 1 }
            list.getChildAt(0).performClick()
            val feed = waitForFragment<SingleFeedFragment>()
            waitFor { feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId == thread }
            return feed
        }
        open()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must remove the thread's feed entirely before it is opened again.
        waitFor { fragments().none { it is SingleFeedFragment } }
        open()
    }

    @Test
    fun recommenderNoticeOpensTheConfigsLinkAndStaysHiddenOnceAccepted() = AppDriver.run {
        // The notice's button must open this config URL.
        server.state.configs["recommendation_doc_url"] = "${server.url}/rec-doc"
        videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val notice = feed.requireView().findViewById<View>(R.id.recommendNotification)
        waitFor { notice.visibility == View.VISIBLE }

        // The activities started at launch are drained, so the next one started is the notice's.
        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission requests
        notice.findViewById<View>(R.id.notificationButton).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The started activity's data is the config's URL.
        assertEquals("${server.url}/rec-doc", shadowOf(activity).nextStartedActivity.dataString)
        // Accepting hides the notice.
        waitFor { notice.visibility == View.GONE }
        val hud = feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView)
        val first = hud.currentEntityId
        feed.pager().currentItem = 1
        waitFor { hud.currentEntityId != first }
        // The notice stays hidden on the next video.
        assertEquals(View.GONE, notice.visibility)
    }

    @Test
    fun theAnswerButtonOfAVideoWithoutRepliesOpensTheRecordScreenForAnAnswerToIt() = AppDriver.run {
        // A device's EGL14 class init sets its "no" handles; Robolectric's EGL leaves them null (the camera screen's preview needs them).
        fun <T> handle(type: Class<T>): T = type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L)
        EGL14.EGL_NO_SURFACE = handle(EGLSurface::class.java)
        EGL14.EGL_NO_CONTEXT = handle(EGLContext::class.java)
        EGL14.EGL_NO_DISPLAY = handle(EGLDisplay::class.java)
        val videos = videos()
        signIn("neo")
        launch()
        val feed = recommendedFeed(count = 3)
        val video = videos.single { it.id == feed.requireView().findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView).currentEntityId }

        // The tapped video has no replies, so this button opens the camera for a first answer.
        feed.requireView().findViewById<View>(R.id.newAnswerButton).performClick()

        val record = waitForFragment<RecordRedesignFragment>()
        // The record screen gets the answered video's id and its author's id as arguments.
        assertEquals(video.id, record.requireArguments().getLong("parentID"))
        assertEquals(video.userId, record.requireArguments().getLong("parentUserId"))
    }

    /** A tag under the HUD (served with its "#", the form the HUD links and matches) opens the tag's feed. */
    @Test
    fun aTagUnderTheHudOpensItsFeed() = AppDriver.run {
        server.state.addContent(server.state.newUser("+70000000953", false).id, "tagged", listOf("jazz"))
        launch()
        // The one tagged content makes a feed of a single thread.
        val tags = recommendedFeed(count = 1).requireView().findViewById<TextView>(R.id.tags)
        waitFor { tags.isShown }
        val text = tags.text as Spanned
        // The tags text holds a single clickable span, tapped as a user would.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tags)
        waitFor { fragments().any { it is TagsFeedFragment && it.view != null } }
        // The test expects the single stored tag to be served as tag 1.
        waitFor { server.requests.any { it.path == "/tags/1/contents" } }
    }

    /** The app left and opened again: the recommended feed opens at the video it was left on. */
    @Test
    fun theFeedTabOpensAgainAtTheVideoLeft() = AppDriver.run {
        videos(count = 4)
        signIn("neo")
        launch()
        val first = recommendedFeed(count = 4)
        val pager = first.pager()
        // Item 2 is the video the feed is left on.
        val left = (pager.adapter as FeedAdapter).items[2].threadOriginContentId
        // Two swipes move to item 2, each waiting until the HUD is bound to the new item.
        listOf(1, 2).forEach { page -> pager.swipe(1); waitFor { pager.currentItem == page && first.hud().currentEntityId == (pager.adapter as FeedAdapter).items[page].threadOriginContentId } }
        // The activity is destroyed through Instrumentation, so the following launch builds a new
        // one.
        Instrumentation().apply { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        launch()
        val feed = recommendedFeed(count = 4)
        // A new view model shows that the position came back from storage rather than surviving in
        // memory.
        assertTrue("same view model", feed.viewModel !== first.viewModel)
        waitFor { feed.hud().currentEntityId == left }
    }

    /**
     * Depth-first search for lists; a RecyclerView found is taken as it is and its own children
     * aren't searched.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
