package com.welvono.modules.network

import com.google.gson.Gson
import com.welvono.app.ApiServiceFactory
import com.welvono.app.OkHttpClientFactory
import com.welvono.modules.domain.EsnException
import com.welvono.modules.network.di.NetworkModule
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Assets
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
        val etag = client().newCall(Request.Builder().url(url).put("part one".toRequestBody()).build()).execute()
            .use { it.header("ETag")!! }
        val assets = Assets(client(token))

        val wrong = runCatching { assets.patchPresignedAssetById(asset.id, CompleteUploadListDto(listOf(CompleteUploadDto("abc", 1)))) }
        assets.patchPresignedAssetById(asset.id, CompleteUploadListDto(listOf(CompleteUploadDto(etag, 1))))

        assertEquals(400, (wrong.exceptionOrNull() as ClientException).statusCode)
        assertTrue(asset.complete)
    }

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
}
