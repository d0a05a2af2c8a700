/*
 * Drives RecordViewModel directly, with real collaborators wired to a stub server and an in-memory
 * session store. It then checks the parts repository, the session state and the navigator's calls.
 * The navigator is a dynamic proxy that logs each call as its method name and argument list in
 * opened, so the test can read back the session id passed to openPublishDetails. The main looper
 * never runs on its own, so the tests idle it after actions that post. The last test uses
 * BlobDownloader by itself.
 */
package com.welvono.features.record

import android.os.Bundle
import android.os.Looper
import com.welvono.app.AccessMode
import com.welvono.app.AuthStore
import com.welvono.app.BlobDownloader
import com.welvono.app.CameraEventTracker
import com.welvono.app.ConfigsDataSource
import com.welvono.app.EditDescriptionGateway
import com.welvono.app.EditDescriptionResultRepository
import com.welvono.app.EditPrompterController
import com.welvono.app.EditPrompterRepository
import com.welvono.app.FeatureToggle
import com.welvono.app.InMemoryEntityStore
import com.welvono.app.MainNavigator
import com.welvono.app.OneTimeFlagStore
import com.welvono.app.PublishRepository
import com.welvono.app.PublishStateEditor
import com.welvono.app.TagsInteractorImpl
import com.welvono.app.TagsRepository2
import com.welvono.app.ThemeRepositoryImpl
import com.welvono.app.ThreadSubjectStore
import com.welvono.app.ValidateVideoFileUseCase
import com.welvono.features.record.camera.impl.record.RecordViewModel
import com.welvono.features.record.camera.impl.record.RecordViewModel.RecordAction
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.apis.Themes
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.platform.stdlib.MediaExtractorResolver
import com.welvono.stubs.server.StubServer
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/** Recording: a part is started, timed and ended within the limits, and Next opens the editor on the session holding it. */
@RunWith(RobolectricTestRunner::class)
class RecordPartsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // Set once the server's URL is known, before viewModel() builds its "PROD" client. stop
        // clears it.
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shared by the view model and the assertions, which read the session back by its id.
     */
    private val states = PublishStateEditor(InMemoryEntityStore())
    /**
     * Created on first use. The view model adds parts here, and the tests read its parts list.
     */
    private val parts by lazy { PublishRepository(app) }
    /**
     * An entry looks like "openPublishDetails[abc]": the method name followed by the List's
     * toString of the arguments.
     */
    private val opened = mutableListOf<String>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Each call builds its own client and its own navigator proxy. Every navigator call returns
     * null.
     */
    private fun viewModel(): RecordViewModel {
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en")).createDefaultOkHttpClient("PROD")
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainNavigator::class.java)) { _, method, args ->
            opened += method.name + args.orEmpty().toList()
            null
        } as MainNavigator
        return RecordViewModel(
            states, ThreadSubjectStore(ThemeRepositoryImpl(Themes(client))), parts, ValidateVideoFileUseCase(app),
            ChipsResourceResolver(app), navigator, AuthStore(app), EditDescriptionGateway(EditDescriptionResultRepository()),
            TagsInteractorImpl(TagsRepository2(Tags(client))), FeatureToggle(ConfigsDataSource(client, client, AuthStore(app)), app),
            EditPrompterController(EditPrompterRepository()), CameraEventTracker(null), OneTimeFlagStore(app), MediaExtractorResolver(app),
        )
    }

    @Test
    fun aRecordedPartGoesToTheEditor() {
        val viewModel = viewModel()

        // Sets limits of 1000 to 60000 ms.
        viewModel.doAction(RecordAction.Init(Bundle(), minDuration = 1000, maxDuration = 60000))
        viewModel.doAction(RecordAction.RecordingStarted)
        looper.idle()
        // The cast fails if any other event was emitted last. outputPath is the file expected in
        // the session.
        val started = viewModel.events.value as RecordViewModel.RecordEvent.RecordStarted
        // 4000 ms lies within 1000..60000, so the part stays open until RecordingEnded.
        viewModel.doAction(RecordAction.UpdateRecordDuration(4000))
        viewModel.doAction(RecordAction.RecordingEnded)
        viewModel.doAction(RecordAction.Next)
        // Advances the looper's clock by 2 s, so delayed posts, such as the navigation on Next,
        // also run.
        looper.idleFor(Duration.ofSeconds(2))

        // Fails unless exactly one openPublishDetails call was made. It strips the brackets, so
        // "openPublishDetails[abc]" gives "abc".
        val session = opened.single { it.startsWith("openPublishDetails") }.substringAfter("[").removeSuffix("]")
        assertEquals(listOf(started.outputPath), states.getPublishState(session).sourceUris)
        assertEquals(4000L, parts.parts.single().duration)
        assertFalse(states.getPublishState(session).isFromGallery)
        // Ending the part leaves the UI out of recording.
        assertFalse(viewModel.uiState.value!!.uiModel.isRecording)
    }

    @Test
    fun aPartEndsAtTheMaximumAndNoneStartsWithLessThanTheMinimumLeft() {
        val viewModel = viewModel()
        // A 5000 ms cap with a 3000 ms minimum per part.
        viewModel.doAction(RecordAction.Init(Bundle(), minDuration = 3000, maxDuration = 5000))
        viewModel.doAction(RecordAction.RecordingStarted)
        viewModel.doAction(RecordAction.UpdateRecordDuration(4000))
        // 4000 is below the 5000 cap, so the part is still open.
        assertFalse(parts.parts.single().isFinished)
        // Reaching 5000 ends the part without a RecordingEnded action.
        viewModel.doAction(RecordAction.UpdateRecordDuration(5000))
        looper.idle()
        assertTrue(parts.parts.single().isFinished)
        assertTrue(viewModel.events.value is RecordViewModel.RecordEvent.RecordStopped)

        // All 5000 of 5000 ms are used, so 0 ms is left. That is under the 3000 minimum, so no
        // second part is added and a Message event is emitted.
        viewModel.doAction(RecordAction.RecordingStarted)
        looper.idle()
        assertEquals(1, parts.parts.size)
        assertTrue(viewModel.events.value is RecordViewModel.RecordEvent.Message)
    }

    /** The part's file is opened through BlobDownloader; a file that can't be opened fails the fetch with its own error, once. */
    @Test
    fun aBlobThatCannotBeOpenedFailsWithItsError() {
        // A file: URI in a directory that doesn't exist.
        val missing = File(app.cacheDir, "missing/part.mp4").toURI().toString()
        // runCatching outside runBlocking captures whatever the fetch throws. The message shows it
        // if the type differs.
        val error = runCatching { runBlocking { BlobDownloader(app, OkHttpClient()).fetchBlob(missing, AccessMode.R) } }.exceptionOrNull()
        assertTrue("$error", error is FileNotFoundException)
    }
}
