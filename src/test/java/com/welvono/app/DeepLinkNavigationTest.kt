package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.modules.network.ToESNError
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.apis.Users
import com.welvono.platform.services.models.ShortenUrlRequest
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A push's short feed link opens the main tabs, whose feed tab starts at the linked content. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigationTest {
    private lateinit var server: StubServer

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

    @Test
    fun pushFeedLinkOpensTheTabsAtItsContent() = runBlocking {
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz/1.29 (Android)", "ru-RU")).createDefaultOkHttpClient("PROD")
        val shortened = ShortUrls(client).shorten(ShortenUrlRequest(url = "${server.url}/link/ribbons?contentId=42"))
        val push = PushVideoAnalytics(PushAnalyticsTracker(null), Content(client), AuthStore(RuntimeEnvironment.getApplication()))
        val interactor = DeepLinkInteractor(UserApi(Users(client), ToESNError(Gson())), UrlShortUrlsRepository(ShortUrls(client)), push)
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val main = MainNavigationFragmentManager().apply { fragmentManager = fm; containerId = 1 }
        val router = MainNavigationRouter().apply { attach(main) }

        NotificationDeepLinkHandler(interactor, NavigatorImpl(router)).handleDeepLink(
            bundleOf("pushNotificationType" to "NEW_LIKE", "url" to "https://go.short.example/${shortened.hash}")
        )

        val tabs = main.current as TabsFragment
        assertEquals(42L, tabs.requireArguments().getLong("contentId"))
        assertEquals("NEW_LIKE", tabs.requireArguments().getString("pushType"))
    }
}
