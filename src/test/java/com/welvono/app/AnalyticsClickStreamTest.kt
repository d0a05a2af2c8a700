package com.welvono.app

import android.app.Application
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.welvono.modules.analytics.db.AnalyticsDatabase
import com.welvono.modules.analytics.db.EventRepository
import com.welvono.platform.services.apis.AuthorizationDevice
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import com.google.firebase.messaging.FirebaseMessaging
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

@RunWith(RobolectricTestRunner::class)
class AnalyticsClickStreamTest {
    private lateinit var server: StubServer
    private val context: Application = RuntimeEnvironment.getApplication()
    private val info = AnalyticsAppInfo(
        false, "com.welvono.app", "1.29", "186888", "Pixel", "15",
        "amp-prod", "amp-dev", "am-prod", "am-dev", "mt", "af", "", "", "ctx-1",
    )

    @Before
    fun start() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
        AnalyticsDatabase.instance = null
    }

    @After
    fun stop() = server.stop()

    /** Builds and initializes the analytics as the graph does, then logs a profile event. */
    private fun logProfileEvent(): EventRepository = runBlocking {
        val events = EventManager(OkHttpClient())
        val loggers = ChipsAnalyticsLoggers(
            context, info, AppContextRegistrar(events), AppInstanceIdRepository(context), DeviceInstanceIdRepository(context),
        )
        loggers.identify(UserInfo("7", false), false)
        ProfileAnalytics(loggers).logBlockButtonClick(ProfileAnalytics.AuthorAttributes(authorId = 5), true)
        val repository = EventRepository(context)
        repeat(1500) { if (repository.getAll().isEmpty()) Thread.sleep(20) }
        repository
    }

    @Test
    fun loggedEventIsStoredThenSentToTheServerAndRemoved() = runBlocking {
        val repository = logProfileEvent()
        val stored = repository.getAll().single()
        assertEquals("blockbutton_clicked", stored.name)
        assertEquals(listOf("author_id" to "5", "is_enabled" to "true"), stored.params)

        ClickStreamSender(context, EventPublisher(EventManager(OkHttpClient())), info).sendImmediately()

        val sent = server.state.events.single()
        assertEquals("ctx-1", sent["appContextId"])
        assertEquals(stored.id, sent["eventId"])
        assertEquals("profile", sent["eventType"])
        assertEquals(mapOf("author_id" to "5", "is_enabled" to "true"), sent["attrs"])
        assertTrue(repository.getAll().isEmpty())
    }

    @Test
    fun failedSendKeepsTheEvents() = runBlocking {
        val repository = logProfileEvent()
        server.stop()

        ClickStreamSender(context, EventPublisher(EventManager(OkHttpClient())), info).sendImmediately()

        assertEquals("blockbutton_clicked", repository.getAll().single().name)
    }

    @Test
    fun pushTokenRegistersTheDevice() = runBlocking {
        val userId = server.state.newUser(null, anonymous = true).id
        val tokens = server.state.issueTokens(userId)
        val accessToken = tokens["token"] as String
        val authStore = AuthStore(context)
        authStore.saveToken(AuthTokens(tokens["refreshToken"] as String, null, "uuid", null))
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { it.proceed(it.request().authorization(accessToken)) })
            .build()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val deviceIds = DeviceInstanceIdRepository(context)

        RegisterDeviceUseCase(authStore, DeviceRegistrar(AuthorizationDevice(client)), deviceIds, SessionAccessToken(accessToken))
            .register(null)

        assertEquals(userId, server.state.devices["device-1"])
        assertEquals(FirebaseMessaging.getInstance().token.result, authStore.token?.fcmToken)
    }
}
