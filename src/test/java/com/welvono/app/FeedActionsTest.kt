/*
 * Each test starts a stub server and points "PROD" at it. It builds app classes directly over an
 * OkHttp client that signs every request with a token the stub issued. The Room FeedDatabase a
 * test creates is registered in FeedDatabase.instance and closed and cleared afterwards. The tests
 * check four things. A like that fails stores no count, and a report of an unknown video returns
 * false with no complaint. An unlike is stored before the like flow announces it. The share
 * dialog's copy-link and download buttons, shown over the app started by AppDriver, act on the
 * given video.
 */
package com.welvono.app

import android.content.ClipboardManager
import android.view.View
import androidx.room.Room
import com.welvono.chipz.ui.AppDriver
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ComplaintContent
import com.welvono.platform.services.apis.ComplaintUsers
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules of the actions on a video (a failed like, a failed report) against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FeedActionsTest {
    private lateinit var server: StubServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        // Closing and nulling the shared instance makes the next test build its own database
        // instead of reusing this closed one.
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /** A client as the app builds it, signed in as the user. */
    private fun client(userId: Long): OkHttpClient {
        // The stub returns a map of tokens; the "token" entry is added to each request by the
        // interceptor below.
        val token = server.state.issueTokens(userId)["token"] as String
        return DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD",
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
        )
    }

    /**
     * Registering the built database as FeedDatabase.instance makes code that reads the instance
     * use the same database the test inspects.
     */
    private fun feedDatabase(): FeedDatabase =
        Room.databaseBuilder(context, FeedDatabase::class.java, "esn_new_feed_db").build().also { FeedDatabase.instance = it }

    @Test
    fun aFailedLikeLeavesTheStoredCount() = runBlocking {
        val me = server.state.newUser("+70000000803", false).id
        val db = feedDatabase()
        val reactions = ReactionsInteractorImpl(ReactionsRepositoryImpl(db, AuthStore(context), Reactions(client(me))))

        // No content with id 999 was added to the stub, so the like request fails; the null count
        // shows no row was written for it.
        assertTrue(reactions.changeLike(999, 1, true).isFailure)
        assertEquals(null, db.notificationDao().getCount(999))
    }

    @Test
    fun reportingAnUnknownVideoFails() = runBlocking {
        val me = server.state.newUser("+70000000806", false).id
        val client = client(me)
        val complaints = ComplaintsRepository(ComplaintContent(client), ComplaintUsers(client), ComplaintComments(client))

        // A complaint about content the stub lacks returns false and leaves the stub's complaint
        // list empty.
        assertFalse(complaints.reportContent(ComplaintType.ContentComplaint(999)))
        assertTrue(server.state.complaints.isEmpty())
    }

    /** A collector of the like flow that reads the stored count sees the unlike already stored. */
    @Test
    fun anUnlikeIsAnnouncedAfterItIsStored() = runBlocking {
        val me = server.state.newUser("+70000000807", false).id
        val video = server.state.addContent(me, "clip").id
        val db = feedDatabase()
        db.openHelper.writableDatabase.execSQL("INSERT INTO content_chips_data (id, title, viewCount, likeCount, commentCount, shareCount, createdAt, isDraft, isLiked, isPromo, isViewed, isBookmarked, contentChildCount, isPrivate, expiredAt, isForcedAdult, isHidden) VALUES (?, 'clip', 0, 0, 0, 0, '', 0, 0, 0, 0, 0, 0, 0, '', 0, 0)", arrayOf(video))
        val reactions = ReactionsInteractorImpl(ReactionsRepositoryImpl(db, AuthStore(context), Reactions(client(me))))
        assertTrue(reactions.changeLike(video, 1, true).isSuccess)
        assertEquals(1, db.notificationDao().getCount(video))

        // -1 is a value the collector never writes, so the final assertion can tell "never ran"
        // apart from a stored 0.
        var seen: Int? = -1
        val collector = launch(Dispatchers.Unconfined) {
            reactions.pages().first { !it.liked }
            // The count is read on IO with a 5 s bound; a timeout leaves seen null and fails the
            // assertion.
            seen = runBlocking(Dispatchers.IO) { withTimeoutOrNull(5000) { db.notificationDao().getCount(video) } }
        }
        assertTrue(reactions.changeLike(video, 1, false).isSuccess)
        collector.join()
        // Seeing 0 means the count was already lowered from 1 when the flow emitted liked = false.
        assertEquals(0, seen)
    }

    /** Signs in, posts a video and shows the share dialog over the started app with that video, as the feed hands it in. */
    private fun AppDriver.shareDialogOfANewVideo(): Pair<FeedShareDialog, Long> {
        val me = signIn("neo")
        val video = server.state.addContent(me, "clip").id
        val entity = FeedEntity(
            video, 0, 0, FeedUserEntity(me, "neo", "", false, null, null), "clip", "", null, null, 0, 0, 0, 0, 0, 0,
            false, false, emptyList(), emptyList(), null, null, 0, 0, 0, LOOP_PLAY_LIMIT, null, null,
        )
        // The dialog is built on the activity launch() returns, and data is set before show() so
        // the shown dialog acts on this video.
        val dialog = FeedShareDialog(launch()).apply { data = entity; show() }
        idle()
        return dialog to video
    }

    @Test
    fun theShareDialogsCopyLinkPutsTheVideosLinkOnTheClipboard() = AppDriver.run {
        val (dialog, video) = shareDialogOfANewVideo()
        dialog.findViewById<View>(R.id.bt_copy_link)!!.performClick()

        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The copy may finish after the click, so the clipboard is polled until a clip appears.
        waitFor { clipboard.primaryClip != null }
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The text after the last '/' is the short hash, which the stub maps to the full link;
        // with server.url removed, video 7 would leave "/link/ribbons?contentId=7".
        assertEquals(link, "/link/ribbons?contentId=$video", server.state.shortUrls[link.substringAfterLast('/')]?.substringAfter(server.url))
    }

    /** The download button queues the dialog's video, though the dialog is dismissed at once. */
    @Test
    fun theShareDialogsDownloadQueuesTheVideo() = AppDriver.run {
        val (dialog, video) = shareDialogOfANewVideo()
        dialog.findViewById<View>(R.id.bt_download)!!.performClick()
        idle()

        // The first emission is keyed by content id, so the set holds exactly the queued video.
        assertEquals(setOf(video), runBlocking { dialog.contentDownloadUseCase.observeItems().first() }.keys)
    }
}
