/*
 * Robolectric tests of click-stream analytics, session-end work, push registration and
 * notifications, and crash reporting. Most run inside AppDriver.run, whose block uses app, server,
 * activity, launch, signIn, idle and waitFor. The within helper polls a condition in real time,
 * idling between checks, and fails if the condition still does not hold at the deadline.
 * failedSendKeepsTheEvents instead builds the analytics by hand in logProfileEvent and points it
 * at a stub server through a system property. The last test logs through Timber directly.
 */
package com.welvono.app

import android.app.Application
import android.app.NotificationManager
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.RuntimeEnvironment
import com.welvono.chipz.ui.AppDriver
import com.welvono.chipz.ui.MainActivity
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.modules.analytics.db.AnalyticsDatabase
import com.welvono.modules.analytics.db.EventRepository
import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.tools.infrastructure.ClientException
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import com.welvono.stubs.server.StubServer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AnalyticsClickStreamTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The same app info is passed to every hand-built logger and sender in this class.
     */
    private val info = AnalyticsAppInfo(
        false, "com.welvono.app", "1.29", "186888", "Pixel", "15",
        "amp-prod", "amp-dev", "am-prod", "am-dev", "mt", "af", "", "", "ctx-1",
    )

    /** Waits in real time: the clickstream loop sends every 10 seconds on its own threads. */
    private fun AppDriver.within(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once; after the deadline the assert reports the last result.
        while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(100) }
        assertTrue(condition())
    }

    /** From the start, the logged events are stored in Room, sent under the registered app context, then removed. */
    @Test
    fun eventsFromTheStartAreStoredThenSentAndRemoved() = AppDriver.run {
        launch()
        val repository = EventRepository(app)
        // Snapshot of the stored events just after launch; it must hold both start-screen events.
        val stored = runBlocking { repository.getAll() }
        assertTrue(stored.map { it.name }.containsAll(listOf("start_screen_shown", "skipbutton_clicked")))
        // Waits until the server has received at least as many events as were stored.
        within(20) { server.state.events.size >= stored.size }
        // The first received events must carry the stored ids, in the same order.
        assertEquals(stored.map { it.id }, server.state.events.take(stored.size).map { it["eventId"] })
        // Every received event must name the single app context the server registered.
        assertEquals(setOf(server.state.appContexts.keys.single()), server.state.events.map { it["appContextId"] }.toSet())
        // The id is made once and kept for the install.
        assertEquals(UUID.fromString(server.state.appContexts.keys.single()).toString(), AppContextUuidRepository(app).uuid)
        val ids = stored.map { it.id }
        // The rows that were sent must then disappear from Room within 5 seconds.
        within(5) { runBlocking { repository.getAll() }.none { it.id in ids } }
    }

    /** Leaving the app ends the session: onPause/onStop queue one SafeSendingEventWorker, which sends the session's end. */
    @Test
    fun leavingTheAppQueuesTheWorkerThatSendsTheSessionEnd() = AppDriver.run {
        // With a synchronous executor, queued work runs on the calling thread once its constraints
        // and delay are met, so the test can drive the worker.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        launch()
        // Pauses and stops the launched activity through instrumentation, as leaving the app
        // would.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
        // single fails unless exactly one work item exists under the unique name SessionEnd.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionEnd").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Marks the constraints and the initial delay as met, so the queued work runs now instead
        // of waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(work.id); setInitialDelayMet(work.id) }
        within(20) { WorkManager.getInstance(app).getWorkInfoById(work.id).get().state == WorkInfo.State.SUCCEEDED }
        assertTrue(server.state.events.any { it["eventType"] == "session" && it["eventName"] == "end" })
    }

    /** Builds and initializes the analytics as the graph does, then logs a profile event. */
    private fun logProfileEvent(): EventRepository = runBlocking {
        // Resets the shared AnalyticsDatabase instance so that a fresh one is opened here.
        AnalyticsDatabase.instance = null
        val events = EventManager(OkHttpClient())
        val loggers = ChipsAnalyticsLoggers(
            context, info, AppContextRegistrar { events }, AppInstanceIdRepository(context), DeviceInstanceIdRepository(context),
        )
        loggers.identify(UserInfo("7", false), false)
        ProfileAnalytics(loggers).logBlockButtonClick(ProfileAnalytics.AuthorAttributes(authorId = 5), true)
        val repository = EventRepository(context)
        // Polls up to 1500 times, sleeping 20 ms only while the table is empty. If the event never
        // appears, it returns without failing.
        repeat(1500) { if (repository.getAll().isEmpty()) Thread.sleep(20) }
        repository
    }

    @Test
    fun failedSendKeepsTheEvents() = runBlocking {
        val server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
        val repository = logProfileEvent()
        // Stopping the server before the send leaves the address from the property unreachable.
        server.stop()

        // The single stored row must still be there after this send.
        ClickStreamSender(context, EventPublisher(EventManager(OkHttpClient())), info).sendImmediately()

        assertEquals("blockbutton_clicked", repository.getAll().single().name)
    }

    /** From the start, the tabs register the device under its push token for the signed-in user. */
    @Test
    fun theTabsRegisterTheDeviceWithItsPushToken() = AppDriver.run {
        // A fixed ANDROID_ID lets the assertion look the device up under a known key.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val id = signIn()
        launch()
        // The server must map the device to the signed-in user's id within 10 seconds.
        within(10) { server.state.devices["device-1"] == id }
        // The stored fcmToken must equal the token that Firebase Messaging reports.
        assertEquals(FirebaseMessaging.getInstance().token.result, AuthStore(app).token?.fcmToken)
    }

    /** A push's notification opens MainActivity with its data; the splash's deep-link branch opens the linked profile. */
    @Test
    fun pushNotificationOpensTheLinkedProfile() = AppDriver.run {
        signIn()
        // The author's nickname matches the last segment of the push's url.
        val author = server.state.newUser("+70000000001", anonymous = false).also { it.nickName = "anna" }
        // The message is handed straight to the service instead of arriving through FCM.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.title" to "New subscriber", "gcm.n.body" to "anna",
            "pushNotificationType" to "NEW_SUBSCRIBER", "url" to "https://applink.example/anna")))
        // Exactly one notification must be posted, on channel ESN, with the body as its text.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("ESN" to "anna", notification.channelId to shadowOf(notification).contentText.toString())
        // Opens MainActivity with the intent saved in the notification's PendingIntent, as a tap
        // on the notification would.
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // Passes once a ProfileFragment whose view exists shows the author's userId.
        waitFor { fragments().any { it is ProfileFragment && it.view != null && it.requireArguments().getLong("userId") == author.id } }
    }

    /** An error that the app's Logger logs (the refused refresh of a session ended while the app was away) reaches Crashlytics. */
    @Test
    fun loggedErrorsReachCrashReporting() = AppDriver.run {
        // Ends the signed-in user's sessions on the server before launch, so the app's refresh at
        // start is refused with 401.
        server.state.endSessions(signIn())
        // Counts the earlier records so that only those made during this launch are checked.
        val recorded = FirebaseCrashlytics.getInstance().recordedExceptions.size
        launch()
        val errors = FirebaseCrashlytics.getInstance().recordedExceptions.drop(recorded)
        assertTrue(errors.any { it is ClientException && it.statusCode == 401 })
        // After the refused refresh, the stored auth must be anonymous.
        assertTrue(AuthStore(app).isAnonymous())
    }

    /** MainApp's Timber tree records errors in Crashlytics and drops network noise. */
    @Test
    fun crashReportingDropsNetworkNoiseAndRecordsTheRest() {
        val noise = java.net.UnknownHostException("Unable to resolve host \"api\"")
        val fault = IllegalStateException("broken state")
        Timber.e(noise)
        Timber.e(fault)
        Timber.tag("Chat").w("no socket")
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A pair, so one assert shows both results: the fault is recorded and the
        // UnknownHostException is not.
        assertEquals(true to false, (fault in crashlytics.recordedExceptions) to (noise in crashlytics.recordedExceptions))
        // The warning must appear in the Crashlytics logs as the tag, a colon and the message.
        assertTrue("Chat: no socket" in crashlytics.logs)
    }
}
