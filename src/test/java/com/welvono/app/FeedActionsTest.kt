package com.welvono.app

import android.app.DownloadManager
import androidx.room.Room
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ComplaintContent
import com.welvono.platform.services.apis.ComplaintUsers
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import com.welvono.stubs.server.StubState
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf

/** The actions on a video (like, share, download, report) against the stub backend. */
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
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /** A client as the app builds it, signed in as the user. */
    private fun client(userId: Long): OkHttpClient {
        val token = server.state.issueTokens(userId)["token"] as String
        return DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD",
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
        )
    }

    private fun feedDatabase(): FeedDatabase =
        Room.databaseBuilder(context, FeedDatabase::class.java, "esn_new_feed_db").build().also { FeedDatabase.instance = it }

    /** The feed's store of content, holding the video as the feed caches it. */
    private suspend fun contentRepository(db: FeedDatabase, client: OkHttpClient, video: Long): ContentRepositoryImpl {
        val content = Content(client)
        return ContentRepositoryImpl(ProfileBadgesRepositoryImpl(GettingProfileBadges(client)), db, content).apply {
            saveContent(listOf(content.getVideoUserById(video)))
        }
    }

    @Test
    fun likeAndUnlikeReachTheServerAndTheStoredCount() = runBlocking {
        val author = server.state.newUser("+70000000801", false).id
        val me = server.state.newUser("+70000000802", false).id
        val video = server.state.addContent(author, "video").id
        val db = feedDatabase()
        val contents = contentRepository(db, client(me), video)
        val reactions = ReactionsInteractorImpl(ReactionsRepositoryImpl(db, AuthStore(context), Reactions(client(me))))

        assertTrue(reactions.changeLike(video, 1, true).isSuccess)
        assertEquals(setOf(me), server.state.content(video).likes)
        assertEquals(1, db.notificationDao().getCount(video))
        assertTrue(contents.getContentById(video)!!.contentChipzData.isLiked)

        assertTrue(reactions.changeLike(video, 1, false).isSuccess)
        assertTrue(server.state.content(video).likes.isEmpty())
        assertEquals(0, db.notificationDao().getCount(video))
    }

    @Test
    fun aFailedLikeLeavesTheStoredCount() = runBlocking {
        val me = server.state.newUser("+70000000803", false).id
        val db = feedDatabase()
        val reactions = ReactionsInteractorImpl(ReactionsRepositoryImpl(db, AuthStore(context), Reactions(client(me))))

        assertTrue(reactions.changeLike(999, 1, true).isFailure)
        assertEquals(null, db.notificationDao().getCount(999))
    }

    @Test
    fun downloadWaitsForTheServersFileAndHandsItToTheDownloadManager() = runBlocking {
        val me = server.state.newUser("+70000000805", false).id
        val video = server.state.addContent(me, "video")
        val asset = StubState.Asset(server.state.newId(), me, video.id, 1).apply { complete = true }
        server.state.assets[asset.id] = asset
        video.assetIds += asset.id
        val queue = ContentDownloadRepositoryImpl(context, Content(client(me)))
        val downloads = ContentDownloadInteractor(queue)

        downloads.addForDownload(video.id)
        assertEquals("com.welvono.modules.feed.core.DownloadService", shadowOf(context).nextStartedService.component!!.className)
        assertTrue(downloads.hasNext())
        downloads.startNextDownload()

        assertFalse(downloads.hasNext())
        val manager = shadowOf(context.getSystemService(DownloadManager::class.java))
        assertEquals(server.state.fileUrl(asset.id), shadowOf(manager.getRequest(queue.downloads[video.id]!!.downloadId)).uri.toString())
    }

    @Test
    fun reportingAVideoFilesAComplaint() = runBlocking {
        val me = server.state.newUser("+70000000806", false).id
        val video = server.state.addContent(me, "video").id
        val client = client(me)
        val complaints = ComplaintsRepository(ComplaintContent(client), ComplaintUsers(client), ComplaintComments(client))

        assertTrue(complaints.reportContent(ComplaintType.ContentComplaint(video)))
        assertEquals(video, server.state.complaints.single()["contentId"])
        assertFalse(complaints.reportContent(ComplaintType.ContentComplaint(999)))
    }
}
