/*
 * Tests the generated API clients end to end against a stub server that each test starts, with the
 * PROD base URL property pointing at it. client() builds an OkHttp client through the app's
 * factory, which adds the user-agent and language headers. It also adds an interceptor that
 * attaches the given bearer token, so each test acts as different users by passing different
 * tokens. login() runs the SMS code flow and reads the code from the server's state. Tests then
 * seed server state, call the APIs and check both responses and what the server stored or
 * recorded. The areas covered are auth and session refresh, error mapping, social actions, content
 * queries, uploads, Retrofit service caching and log redaction.
 */
package com.welvono.modules.network

import com.welvono.app.Logger4
import java.util.concurrent.CopyOnWriteArrayList
import com.google.gson.Gson
import com.welvono.app.ApiServiceFactory
import com.welvono.app.OkHttpClientFactory
import com.welvono.modules.domain.EsnException
import com.welvono.modules.network.di.NetworkModule
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.Authorization
import com.welvono.platform.services.apis.AuthorizationDevice
import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.Configs
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.apis.Themes
import com.welvono.platform.services.models.AnonymousLoginDto
import com.welvono.platform.services.models.CommentContentType
import com.welvono.platform.services.models.CreateComplaintCommentDto
import com.welvono.platform.services.models.CreateReactionDto
import com.welvono.platform.services.models.DeleteDevicesDto
import com.welvono.platform.services.models.DeviceType
import com.welvono.platform.services.models.PublishEventRequest
import com.welvono.platform.services.models.RefreshTokenDto
import com.welvono.platform.services.models.RegisterAppContextRequest
import com.welvono.platform.services.models.RegisterDeviceDto
import com.welvono.platform.services.models.ShortenUrlRequest
import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.Users
import com.welvono.platform.services.models.CompleteUploadDto
import com.welvono.platform.services.models.CompleteUploadListDto
import com.welvono.platform.services.models.ConfirmCodeLoginDto
import com.welvono.platform.services.models.CreateCommentRequestDto
import com.welvono.platform.services.models.RequestCodeDto
import com.welvono.platform.services.tools.infrastructure.ClientException
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    private lateinit var server: StubServer
    /**
     * These header values are asserted verbatim in the first test.
     */
    private val factory = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz/1.29 (Android)", "ru-RU"))

    @Before
    fun startServer() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    /** A client as the app builds it, sending the user's token the way AuthInterceptor does. */
    private fun client(token: String? = null): OkHttpClient = factory.createDefaultOkHttpClient(
        "PROD",
        interceptors = listOf(Interceptor { chain -> chain.proceed(chain.request().authorization(token)) }),
    )

    /**
     * Requests a code for the device "device-" plus the phone, then confirms it with the code the
     * server stored. The !! makes the test fail at once if no code was issued or no token came
     * back.
     */
    private fun login(phone: String): String = runBlocking {
        val auth = Authentication(client())
        auth.requestSmsCode(RequestCodeDto("device-$phone", phone))
        auth.confirmSmsCode(ConfirmCodeLoginDto("device-$phone", phone, server.state.smsCode(phone)!!)).token!!
    }

    @Test
    fun phoneLoginGivesATokenThatTheClientSendsWithItsHeaders() = runBlocking {
        val token = login("+70000000001")
        val user = NetworkModule().provideUsers(client(token)).getUser()

        assertEquals("+70000000001", user.phone)
        val request = server.requests.last()
        assertEquals("/users/me", request.path)
        assertEquals("Bearer $token", request.headers["authorization"])
        assertEquals("Chipz/1.29 (Android)", request.headers["user-agent"])
        assertEquals("ru-RU", request.headers["accept-language"])
    }

    @Test
    fun wrongCodeIsAClientErrorThatMapsToTheBackendsError() = runBlocking {
        val auth = Authentication(client())
        auth.requestSmsCode(RequestCodeDto("d", "+70000000002"))
        val error = runCatching { auth.confirmSmsCode(ConfirmCodeLoginDto("d", "+70000000002", "0000x")) }.exceptionOrNull()

        assertEquals(400, (error as ClientException).statusCode)
        val esn = ToESNError(Gson()).apply(error) as EsnException
        assertEquals("Wrong code", esn.message)
        assertEquals(401, runCatching { Users(client()).getUser() }.exceptionOrNull().let { (it as ClientException).statusCode })
    }

    @Test
    fun commentOnAnotherUsersVideoNotifiesTheAuthor() = runBlocking {
        val authorToken = login("+70000000003")
        val author = server.state.userForToken(authorToken)!!
        val video = server.state.addContent(author, "first video", listOf("dance"))
        val commenter = client(login("+70000000004"))

        val comment = Comments(commenter).createComment(CreateCommentRequestDto("nice", video.id))
        val page = Comments(commenter).getCommentsByContent(
            video.id, 0, 10, Comments.Sorting_getCommentsByContent.ESNASC, Comments.SortBy_getCommentsByContent.ESNcreatedAt,
        )

        assertEquals("nice", page.content!!.single().message)
        assertEquals(comment.id, page.content!!.single().id)
        val notifications = NetworkModule().provideNotifications(client(authorToken))
        assertEquals(1L, notifications.getCountNewNotification().total)
        assertEquals("NEW_COMMENT", notifications.getNotificationsV2(20, 0).content!!.single().type)
        ComplaintComments(client(authorToken)).createComplaintomment(CreateComplaintCommentDto(comment.id, commentType = CommentContentType.COMMENT))
        assertEquals(comment.id, server.state.complaints.single()["commentId"])
        val forbidden = runCatching { Comments(client(authorToken)).deleteComment(comment.id) }.exceptionOrNull()
        assertTrue(ExceptionExtenssionsKt.isForbiddenException(forbidden!!))
        assertTrue(!ExceptionExtenssionsKt.isForbiddenException(IllegalStateException()))
    }

    @Test
    fun feedPagesThroughStoredVideosWithTheBatchId() = runBlocking {
        val author = server.state.newUser(null, anonymous = true).id
        (1..3).forEach { server.state.addContent(author, "video $it") }
        val feed = Feed(client())

        val first = feed.getVideo11("main", null, 2)
        val second = feed.getVideo11("main", first.batchId, 2)

        assertEquals(listOf("video 3", "video 2"), first.feed!!.map { it.description })
        assertEquals(listOf("video 1"), second.feed!!.map { it.description })
        assertNull(second.batchId)
    }

    @Test
    fun uploadedPartsCompleteOnlyWithTheirChecksums() = runBlocking {
        val token = login("+70000000005")
        val asset = server.state.createUpload(server.state.userForToken(token)!!, null, 1)
        val url = server.state.presignedUrls(asset).single()["presignedURL"] as String
        // Uses a client without a token, because the presigned URL is called directly.
        val etag = client().newCall(Request.Builder().url(url).put("part one".toRequestBody()).build()).execute()
            .use { it.header("ETag")!! }
        val assets = Assets(client(token))

        val wrong = runCatching { assets.patchPresignedAssetById(asset.id, CompleteUploadListDto(listOf(CompleteUploadDto("abc", 1)))) }
        assets.patchPresignedAssetById(asset.id, CompleteUploadListDto(listOf(CompleteUploadDto(etag, 1))))

        assertEquals(400, (wrong.exceptionOrNull() as ClientException).statusCode)
        assertTrue(asset.complete)
    }

    /**
     * A minimal Retrofit interface so the factory's lookup can be tested with a real call.
     */
    interface ConfigsService {
        @GET("configs/my")
        fun configs(): retrofit2.Call<Map<String, Any>>
    }

    @Test
    fun serviceFactoryMakesOneRetrofitServicePerBaseUrl() {
        server.state.configs["min_android_version"] = "26"
        val services = ApiServiceFactory(Gson(), object : OkHttpClientFactory {
            override fun createClient() = client()
        })

        val service = services.lookup(ConfigsService::class.java, server.url + "//") as ConfigsService

        assertSame(service, services.lookup(ConfigsService::class.java, server.url))
        val properties = service.configs().execute().body()!!["properties"] as Map<*, *>
        assertEquals("26", properties["min_android_version"])
    }

    @Test
    fun deviceSessionRefreshesAndLogsOut() = runBlocking {
        val first = Authentication(client()).loginAnonymous(AnonymousLoginDto("device-1"))
        val again = Authentication(client()).loginAnonymous(AnonymousLoginDto("device-1"))
        assertEquals(first.user!!.id, again.user!!.id)
        AuthorizationDevice(client(first.token)).register(RegisterDeviceDto("device-1", DeviceType.ANDROID, "push"))
        assertEquals(first.user!!.id, server.state.devices["device-1"])

        server.state.expireTokens()
        assertEquals(401, (runCatching { Users(client(first.token)).getUser() }.exceptionOrNull() as ClientException).statusCode)
        val refreshed = Authentication(client()).refresh(RefreshTokenDto("device-1", first.refreshToken!!))
        assertNotNull(refreshed.expiresAt)
        assertEquals(first.user!!.id, Users(client(refreshed.token)).getUser().id)
        assertEquals(401, (runCatching { Authentication(client()).refresh(RefreshTokenDto("device-1", first.refreshToken!!)) }
            .exceptionOrNull() as ClientException).statusCode)

        Authorization(client(refreshed.token)).logout(DeleteDevicesDto("device-1"))
        assertNull(server.state.devices["device-1"])
        assertEquals(401, (runCatching { Users(client(refreshed.token)).getUser() }.exceptionOrNull() as ClientException).statusCode)
    }

    @Test
    fun followingAndLikingShowInListsAndNotifications() = runBlocking {
        val authorToken = login("+70000000006")
        val author = server.state.userForToken(authorToken)!!
        val fanToken = login("+70000000007")
        val fan = server.state.userForToken(fanToken)!!
        val video = server.state.addContent(author, "clip")

        Subscriptions(client(fanToken)).subscribe(author)
        Reactions(client(fanToken)).createReaction(video.id, CreateReactionDto(1, 1))

        assertEquals(listOf(fan), Subscriptions(client()).followersByUserId(author, 10, 0).content!!.map { it.id })
        assertEquals(listOf(author), Subscriptions(client()).favouritesByUserId(fan, 10, 0).content!!.map { it.id })
        assertEquals(listOf(fan), Reactions(client()).getContentReactionUsersDetails(video.id, 10, 0).users!!.map { it.user!!.id })
        assertTrue(Content(client(fanToken)).getVideoUserById(video.id).isLiked!!)
        assertEquals(listOf("NEW_LIKE", "NEW_SUBSCRIBER"),
            NetworkModule().provideNotifications(client(authorToken)).getNotificationsV2(10, 0).content!!.map { it.type })

        Reactions(client(fanToken)).deleteReaction(video.id, 1)
        Subscriptions(client(fanToken)).unSubscribe(author)
        assertEquals(0, Content(client(fanToken)).getVideoUserById(video.id).likeCount)
        assertEquals(0L, Subscriptions(client()).followersByUserId(author, 10, 0).total)
    }

    @Test
    fun storedContentIsFoundByUserTagSearchSectionAndBookmark() = runBlocking {
        val token = login("+70000000008")
        val me = server.state.userForToken(token)!!
        val original = server.state.addContent(me, "Morning dance", listOf("dance"))
        val reply = server.state.addContent(me, "my answer", parentId = original.id)
        server.state.addComment(me, original.id, "first", null, emptyList())
        server.state.addComment(me, original.id, "second", null, emptyList())
        server.state.bookmark(me, reply.id)
        val section = server.state.addSection("discover", "Dance", "dance")
        val content = Content(client(token))

        assertEquals(listOf(original.id), content.byUserIdVideo(me, 10, 0, Content.ContentSubtype_byUserIdVideo.ESNoriginal).content!!.map { it.id })
        assertEquals(listOf(reply.id), content.byUserIdVideo(me, 10, 0, Content.ContentSubtype_byUserIdVideo.ESNrepeat).content!!.map { it.id })
        assertEquals(listOf(original.id), content.byUserVideo(10, 0, Content.ContentSubtype_byUserVideo.ESNoriginal).content!!.map { it.id })
        assertEquals(listOf(reply.id), content.getChilds(original.id, 0, 10).content!!.map { it.id })
        assertEquals(1L, content.getUgcRepliesCountDto(original.id).total)
        assertFalse(content.downloadUgc(original.id).ready!!)
        // ContentLikes returns the two added comments newest first, by creation time.
        assertEquals(listOf("second", "first"), ContentLikes(client()).getByContentId(original.id, 0, 10,
            ContentLikes.Sorting_getByContentId.ESNDESC, ContentLikes.SortBy_getByContentId.ESNcreatedAt).content!!.map { it.message })
        // Searching "DANCE" finds "Morning dance", so description search ignores case.
        assertEquals(listOf(original.id), ContentSearch(client()).searchVideoByDescription(0, 10, "DANCE").content!!.map { it.id })
        // The prefix "da" matches the tag "dance", which counts only the original, since the reply
        // has no tags.
        assertEquals(1, Tags(client()).getTagsByFilter(10, 0, "da").content!!.single().contentCount)
        val statics = StaticsSection(client())
        assertEquals("Dance", statics.getStaticsScreen("discover").sections!!.single()!!.title)
        assertEquals(listOf(original.id), statics.getSectionById(section.id, 0, 10).content!!.videos!!.map { it.id })
        // Only the reply was bookmarked.
        assertEquals(listOf(reply.id), Bookmark(client(token)).bookmarkedFeed(0, 10).content!!.map { it.id })
    }

    @Test
    fun configsThemesBadgesShortLinksAndEvents() = runBlocking {
        server.state.configs["legal_url"] = "https://legal.example/rec-sys"
        server.state.themes += 7L to "Music"
        server.state.badges += 3L to "Top author"

        assertEquals("https://legal.example/rec-sys", Configs(client()).allMyConfigs(false).properties!!["legal_url"])
        assertEquals("Music", Themes(client()).getThemes().single().name)
        assertEquals(3L, GettingProfileBadges(client()).clientGetBadges().content!!.single().id)
        val short = ShortUrls(client()).shorten(ShortenUrlRequest("https://go.applink.example/link/ribbons?contentId=5"))
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(short.url!!).build()).execute().use { it.header("Location") }
        assertEquals("https://go.applink.example/link/ribbons?contentId=5", redirect)

        val events = EventManager(client())
        val event = PublishEventRequest("ctx-1", "e-1", "ui", "open_feed")
        // Publishing before the app context is registered is rejected with 400 and nothing is
        // stored. After registering, the same event is accepted and stored exactly once.
        assertEquals(400, events.publishEvents(listOf(event)).status)
        events.registerAppContext(RegisterAppContextRequest("ctx-1", "device-1", platform = "ANDROID"))
        assertEquals(200, events.publishEvents(listOf(event)).status)
        assertEquals("open_feed", server.state.events.single()["eventName"])
    }

    @Test
    fun theHttpLogShowsTheAuthorizationHeaderWithoutItsToken() = runBlocking {
        val token = login("+70000000003")
        val lines = CopyOnWriteArrayList<String>()
        val trees = Logger4.treeArray
        Logger4.treeArray = arrayOf(object : Logger4.LogTree() {
            override fun log(tag: String?, message: String, t: Throwable?) { lines += message }
        })
        try { Users(client(token)).getUser() } finally { Logger4.treeArray = trees }

        assertTrue(lines.toString(), lines.any { it.startsWith("Authorization:") })
        assertFalse(lines.toString(), lines.any { token in it })
    }
}
