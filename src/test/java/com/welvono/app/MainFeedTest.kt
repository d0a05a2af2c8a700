/*
 * Runs the main feed's data path against an in-process StubServer under Robolectric. Each test
 * seeds users and contents in the server's state, builds an authorized OkHttp client and a
 * Room-backed content repository with contents(), and then drives feed controllers, snapshot
 * providers or interactors. It checks both the requests the server saw and what
 * FeedSnapshotRepositoryImpl holds. The server and the property are set up before each test, and
 * the database, the shared FeedDatabase.instance, the server and the property are torn down after
 * it, so no state carries between tests.
 */
package com.welvono.app

import androidx.room.Room
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main feed: its pages come from the stub backend, go through the feed database and into the snapshot. */
@RunWith(RobolectricTestRunner::class)
class MainFeedTest {
    /**
     * Started fresh in start() before every test; its state seeds the data, and its requests list
     * records each call the code under test made.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // Set only after the server is up, because its url exists only then; stop() clears the
        // property again.
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        // Closes the database that contents() built and clears the shared instance, so the next
        // test's contents() installs a new one; the ?. skips the close when no database was
        // installed.
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /**
     * Signs userId in on the stub server and builds what the feed code needs: a client that sends
     * that user's token, and a ContentRepositoryImpl over a new Room database that also becomes
     * the shared FeedDatabase.instance. The server must already be started, because the token
     * comes from its state; the client is returned too, so tests can build the Feed and Content
     * APIs on it.
     */
    private fun contents(userId: Long): Pair<ContentRepositoryImpl, okhttp3.OkHttpClient> {
        // issueTokens returns a map; its "token" entry is cast to String, and the cast throws if
        // the entry is missing or of another type.
        val token = server.state.issueTokens(userId)["token"] as String
        // The added interceptor passes every outgoing request through authorization(token) before
        // it proceeds, so each call made through this client acts as userId.
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD",
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
        )
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FeedDatabase::class.java, "esn_new_feed_db").build()
        // Installed as the shared instance, so code that reads FeedDatabase.instance sees the same
        // database the repository writes to.
        FeedDatabase.instance = db
        return ContentRepositoryImpl(ProfileBadgesRepositoryImpl(GettingProfileBadges(client)), db, Content(client)) to client
    }

    /**
     * Three replies are seeded under origin. After the first page loads, an APPEND on the thread's
     * range must fetch /contents/{origin}/childs and leave the thread's videos as [origin, reply
     * 1, reply 2, reply 3], read in valueAt order.
     */
    @Test
    fun threadFeedPagesTheRepliesOfAThreadIntoIt() = runBlocking {
        val author = server.state.newUser("+70000000705", false).id
        val origin = server.state.addContent(author, "origin").id
        val replies = (1..3).map { server.state.addContent(author, "reply $it", parentId = origin).id }
        val (contents, client) = contents(author)
        val snapshot = FeedSnapshotRepositoryImpl(contents)
        MainFeedPagingController(FeedProviderImpl(Feed(client), contents, snapshot)).loadInitial("main", "recommend-feed-config")
        // first throws if the initial page brought no thread whose origin is the seeded content.
        val thread = snapshot.getSnapshots().first { it.threadOriginContentId == origin }

        FeedSnapshotProvider(Content(client), contents, snapshot).loadRange(thread.threadInternalId, origin, "main")
            .process(LoadAction.AppendCommand(LoadType2.APPEND))

        assertTrue(server.requests.any { it.path == "/contents/$origin/childs" })
        val videos = snapshot.getSnapshots().first { it.threadInternalId == thread.threadInternalId }.videos
        assertEquals(listOf(origin) + replies, (0 until videos.size()).map { videos.valueAt(it).id })
    }

    /**
     * Both coroutines run on runBlocking's single thread, so setActive runs only while
     * prepareThread is suspended. The assertion checks that the active flag set during that gap is
     * still set once the thread has been prepared.
     */
    @Test
    fun aVideoMadeActiveWhileItsThreadLoadsStaysActive() = runBlocking {
        val author = server.state.newUser("+70000000709", false).id
        val origin = server.state.addContent(author, "origin").id
        val (contents, client) = contents(author)
        val snapshot = FeedSnapshotRepositoryImpl(contents)
        MainFeedPagingController(FeedProviderImpl(Feed(client), contents, snapshot)).loadInitial("main", "recommend-feed-config")
        val thread = snapshot.getSnapshots().first { it.threadOriginContentId == origin }

        // The thread's load waits for the database, and the video is made active meanwhile.
        listOf(
            launch { snapshot.prepareThread(thread.threadInternalId) },
            launch { snapshot.setActive(thread.videos.valueAt(0)) },
        ).joinAll()

        assertTrue(snapshot.getSnapshots().first { it.threadInternalId == thread.threadInternalId }.isActive)
    }

    /**
     * The second of two replies is opened as a single feed. Afterwards the snapshot must hold
     * exactly one thread, keyed by the origin, with videos [origin, second reply], so the first
     * reply is left out. The call's result is expected to be 2.
     */
    @Test
    fun singleFeedOfAReplyOpensItInItsOriginsThread() = runBlocking {
        val author = server.state.newUser("+70000000706", false).id
        val origin = server.state.addContent(author, "origin").id
        server.state.addContent(author, "first reply", parentId = origin)
        val reply = server.state.addContent(author, "second reply", parentId = origin).id
        val (contents, _) = contents(author)
        val snapshot = FeedSnapshotRepositoryImpl(contents)
        val singleFeed: SingleFeedUseCase = SingleFeedInteractor(contents, snapshot)

        // The use case runs on the IO dispatcher rather than on the runBlocking thread.
        val place = withContext(Dispatchers.IO) { singleFeed(contentName = "single", feedContentId = reply) }

        assertEquals(2, place.getOrThrow())
        val thread = snapshot.getSnapshots().single()
        assertEquals(origin, thread.threadOriginContentId)
        assertEquals(listOf(origin, reply), (0 until thread.videos.size()).map { thread.videos.valueAt(it).id })
    }

    /**
     * Another user posts both replies, so for the author they count as new: total and totalNew are
     * both 2, and firstNewChildIndex must equal the first reply's id. fetchById(999) is expected
     * to give null.
     */
    @Test
    fun repliesCountOfAThreadComesFromTheBackend() = runBlocking {
        val author = server.state.newUser("+70000000707", false).id
        val origin = server.state.addContent(author, "origin").id
        val fan = server.state.newUser("+70000000708", false).id
        val first = server.state.addContent(fan, "reply", parentId = origin).id
        server.state.addContent(fan, "reply", parentId = origin)
        val (contents, client) = contents(author)
        // The origin is fetched from the backend and saved first, so the repository already holds
        // it when fetchById runs.
        contents.saveContent(listOf(Content(client).getVideoUserById(origin)))

        val replies = ContentRepliesInteractor(contents, Content(client)).fetchById(origin)!!

        assertEquals(2L, replies.total)
        assertEquals(2L, replies.totalNew) // another's replies, not yet listed to the author
        assertEquals(first, replies.firstNewChildIndex)
        assertEquals(null, ContentRepliesInteractor(contents, Content(client)).fetchById(999))
    }

    /**
     * One controller loads the main feed with two configs in turn; the second load must reach the
     * subscriptions config's own threads endpoint instead of reusing the pager built for the
     * first.
     */
    @Test
    fun eachFeedTypeOfTheMainFeedGetsItsOwnPager() = runBlocking {
        val author = server.state.newUser("+70000000710", false).id
        server.state.addContent(author, "origin")
        val (contents, client) = contents(author)
        val controller = MainFeedPagingController(FeedProviderImpl(Feed(client), contents, FeedSnapshotRepositoryImpl(contents)))

        controller.loadInitial("main", "recommend-feed-config")
        controller.loadInitial("main", "subscriptions-feed-config")

        assertTrue(server.requests.any { it.path == "/feeds/subscriptions-feed-config/threads" })
    }
}
