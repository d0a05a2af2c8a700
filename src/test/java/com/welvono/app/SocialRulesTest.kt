/*
 * Tests comment, notification, subscription and counter rules against a StubServer started for
 * each test. Its URL is kept in the chips.server.PROD property while the test runs. Each test
 * seeds users, content, follows and notifications straight into server.state. It builds clients
 * the way the app does and drives the app's repositories and interactors through them. It then
 * checks their results and what the server stored in state or recorded in requests.
 */
package com.welvono.app

import org.robolectric.RuntimeEnvironment
import com.welvono.chipz.CommentsRepository
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.stdlib.ChipsDispatchers
import com.welvono.platform.stdlib.authorization
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of comments, notifications and subscriptions against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SocialRulesTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // The property is set before any test body builds a client, and stop clears it along with
        // stopping the server.
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /** A client as the app builds it, signed in as the user. */
    private fun client(userId: Long): OkHttpClient {
        // The token is issued directly in the server's state, so no sign-in request is made. The
        // interceptor then passes every request of this client through authorization with that
        // token.
        val token = server.state.issueTokens(userId)["token"] as String
        return DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient(
            "PROD",
            interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
        )
    }

    /**
     * All three API objects share one client, so every call the repository makes goes out as the
     * same user.
     */
    private fun comments(client: OkHttpClient) = CommentsRepository(ContentLikes(client), Comments(client), ComplaintComments(client))

    @Test
    fun aReplyWithAMentionGoesUnderItsParentAndOnlyTheAuthorDeletesIt() = runBlocking {
        val author = server.state.newUser("+70000000901", false).id
        val reader = server.state.newUser("+70000000902", false).id
        val video = server.state.addContent(author, "video").id
        val asAuthor = comments(client(author))
        val asReader = comments(client(reader))

        // The reader writes the top-level comment and the video's author replies to it, mentioning
        // the reader. So the reply request must carry both the parent's commentId and the reader's
        // userId.
        val parent = asReader.sendComment(video, "first", emptyList()).getOrThrow()
        val reply = asAuthor.sendReply("thanks", listOf(Mention(reader, "")), parent.commentId).getOrThrow()

        // The last recorded /comments/reply request is read as raw bytes, to check the JSON as
        // sent rather than as the server stored it.
        val sent = String(server.requests.last { it.path == "/comments/reply" }.bytes)
        assertTrue(sent, sent.contains("\"commentId\":${parent.commentId}") && sent.contains("\"userId\":$reader"))
        assertEquals(parent.commentId, server.state.comment(reply.commentId).parentId)
        // Owning the video is not enough: the author's removal is expected to fail, and only the
        // commenter's own removal empties server.state.comments.
        assertTrue(asAuthor.remove(parent.commentId).isFailure)
        assertTrue(asReader.remove(parent.commentId).isSuccess)
        assertTrue(server.state.comments.isEmpty())
    }

    @Test
    fun newNotificationsComeFirstAndAreFlaggedAsNew() = runBlocking {
        val me = server.state.newUser("+70000000903", false).id
        val fan = server.state.newUser("+70000000904", false).id
        // Three notifications are added, then the first stored one is marked read, so two stay new
        // and hasNew must report true.
        repeat(3) { server.state.notify(me, "NEW_SUBSCRIBER", fan, null, "n$it") }
        server.state.notifications.first().isNew = false
        val holder = ChipzHolder()
        val processor = AllNotificationsPagingAdapter(NotificationSnapshotLoader(PushNotifications(client(me)), holder))
        val context = RuntimeEnvironment.getApplication()
        val notifications = NotificationActivityInteractor(processor, holder, ContextDispatchers(context, ChipsDispatchers()), ChipsDispatchers())

        // Awaited before the paging source's items are read, so that they hold a loaded page.
        notifications.hasNextSuspend()

        // The loader's header and divider marks are not drawn: the rows are the notifications, new ones first.
        val rows = notifications.getPagingSource().items.first()
        // The expected order is the reverse of the order in which the notifications were added.
        assertEquals(listOf("n2", "n1", "n0"), rows.map { it.message })
        assertTrue(notifications.hasNew())
    }

    @Test
    fun aSubscribeTheServerRefusesLeavesTheCountsAsTheyWere() = runBlocking {
        val me = server.state.newUser("+70000000905", false).id
        val other = server.state.newUser("+70000000906", false).id
        val api = Subscriptions(client(me))
        // The storage starts at zero following and followers for this user, so one accepted
        // subscribe reads as 1.
        val storage = SubscriptionsStorage().apply { reset(me); setUserId(me); updateFollowing(0); updateFollowers(0) }
        val subscribe = SubscribeInteractor(SubscriptionRepositoryImpl(FollowingPagingDataSource(api, storage), FollowersPager(api, storage), api, storage), storage)

        subscribe.subscribe(other, FollowType.FOLLOWING)
        // The second subscribe targets the user's own id. Its POST is expected to reach the server
        // and be refused, leaving follows with just other and the count at 1 rather than 2.
        subscribe.subscribe(me, FollowType.FOLLOWING)

        assertEquals(1, storage.following().first())
        assertEquals(setOf(other), server.state.follows[me])
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/subscriptions/$me" })
    }

    @Test
    fun aCountThatRoundsUpToAThousandKReadsAsOneM() {
        // 999,950 would round to a thousand in K, so the expected text moves up to the M unit.
        assertEquals("1 M", SocialCounterFormatter.format(999_950))
    }

    @Test
    fun searchingTheFollowListsKeepsTheirTotals() = runBlocking {
        val me = server.state.newUser("+70000000909", false).id
        // Users with no phone and just a nickname, so the "ann" query matches exactly one of them.
        val friends = listOf("anna", "bob").map { name -> server.state.newUser(null, false).also { it.nickName = name }.id }
        // Follows in both directions give each of the two lists two entries.
        friends.forEach { server.state.follow(me, it); server.state.follow(it, me) }
        val api = Subscriptions(client(me))
        val storage = SubscriptionsStorage()

        // Each list is fetched unfiltered and then filtered to one match. The assertion expects
        // the filtered fetch to leave the totals of 2 that the unfiltered one stored.
        listOf("", "ann").forEach { query ->
            FollowingPagingDataSource(api, storage).fetchPage(me, 20, 0, query, null)
            FollowersPager(api, storage).fetchPage(me, 20, 0, query, null)
        }

        assertEquals(2 to 2, storage.following().first() to storage.followers().first())
    }

    @Test
    fun theUnreadCountReachesTheBadgesFlowAndEachPollAsksTheServerAgain() = runBlocking {
        val me = server.state.newUser("+70000000907", false).id
        val fan = server.state.newUser("+70000000908", false).id
        repeat(2) { server.state.notify(me, "NEW_SUBSCRIBER", fan, null, "n$it") }
        val api = PushNotifications(client(me))
        val counts = NotificationsCountRepository(api)
        val badge = NotificationsCountRepositoryImpl(NotificationsRepository(api, counts), counts)
        val seen = mutableListOf<Long>()
        // UNDISPATCHED runs the collector at once up to its first suspension, so it is subscribed
        // before the first refreshCount. Each emitted count is appended to seen.
        val collecting = launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { badge.observeCount().collect { seen += it } }

        badge.refreshCount()
        // Everything is marked read between the two refreshes, so 0 arrives only if the second
        // refreshCount asks the server again instead of reusing the first count of 2.
        server.state.notifications.forEach { it.isNew = false }
        badge.refreshCount()
        // The collect never ends by itself; cancelling it lets runBlocking return.
        collecting.cancel()
        assertEquals(listOf(2L, 0L), seen)
    }
}
