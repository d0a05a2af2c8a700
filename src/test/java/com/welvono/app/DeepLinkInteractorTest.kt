/*
 * Each test starts a stub server and points the "PROD" server property at it, then builds
 * DeepLinkInteractor from real API clients created under that name. The single test drives
 * resolveDeepLink three ways. A shortened feed link resolves to the FEED target, whose uri carries
 * the original contentId plus the push type. A profile link naming a nickname resolves to PROFILE
 * with that user's id. One push type yields null whatever the link. The property is set before any
 * client is built and cleared after the server stops.
 */
package com.welvono.app

import com.google.gson.Gson
import com.welvono.modules.network.ToESNError
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Users
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Push and link routing: a short feed link and a profile link resolve to the screens they name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkInteractorTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        // The property is set here, once the server's url exists; every client built under the
        // "PROD" name is created later, inside the test.
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing it keeps the next test from inheriting a url of a server that is already
        // stopped.
        System.clearProperty("chips.server.PROD")
    }

    /**
     * Each call builds new clients and a new interactor, so the three resolutions share nothing
     * but the stub server's state.
     */
    private fun interactor(): DeepLinkInteractor {
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz/1.29 (Android)", "ru-RU")).createDefaultOkHttpClient("PROD")
        val push = PushVideoAnalytics(PushAnalyticsTracker(null), Content(client), AuthStore(RuntimeEnvironment.getApplication()))
        return DeepLinkInteractor(UserApi(Users(client), ToESNError(Gson())), UrlShortUrlsRepository(ShortUrls(client)), push)
    }

    @Test
    fun shortFeedLinkOpensItsContentAndProfileLinkItsUser() = runBlocking {
        // The share link is shortened by the service; the push carries it on the short host.
        val shortened = ShortUrls(DefaultOkHttpFactory(RequestHeaderInterceptor("a", "ru")).createDefaultOkHttpClient("PROD"))
            .shorten(com.welvono.platform.services.models.ShortenUrlRequest(url = "${server.url}/link/ribbons?contentId=42"))
        // The last path segment is the hash the service returned, which the stub maps back to the
        // long link. The !! fails the test at once if resolution gives null.
        val (feed, feedUri) = interactor().resolveDeepLink("NEW_LIKE", "https://go.short.example/${shortened.hash}", null)!!
        assertEquals(FeedLinkTarget.FEED, feed)
        assertEquals("42", feedUri.getQueryParameter("contentId"))
        // pushType is not in the shortened link; it comes from the first argument.
        assertEquals("NEW_LIKE", feedUri.getQueryParameter("pushType"))

        // The nickname is set after creation so the profile link's last segment, "linked", names
        // this user.
        val user = server.state.newUser("+70000000001", false).apply { nickName = "linked" }
        val (profile, profileUri) = interactor().resolveDeepLink("NEW_SUBSCRIBER", "https://short.example/linked", null)!!
        assertEquals(FeedLinkTarget.PROFILE, profile)
        assertEquals(user.id.toString(), profileUri.getQueryParameter("userId"))

        // This push type never opens a link.
        assertNull(interactor().resolveDeepLink("NEW_CRUSH_USER", "https://short.example/linked", null))
    }
}
