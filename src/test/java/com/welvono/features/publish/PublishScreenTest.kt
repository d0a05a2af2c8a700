package com.welvono.features.publish

import android.Manifest
import android.app.Application
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.welvono.app.ApplicationComponent
import com.welvono.app.MainApp
import com.welvono.app.PublishStateUseCase
import com.welvono.app.R
import com.welvono.app.VideoEditViewModel
import com.welvono.chipz.ui.AppDriver
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.features.editor.ui.VideoEditRedesignFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.ThreadSubjectsFragment
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment
import com.welvono.features.record.tap
import com.welvono.modules.publish.core.PublishService
import com.welvono.stubs.device.CameraStandIn
import com.welvono.stubs.device.CaptureSessionStandIn
import com.welvono.stubs.device.CodecListStandIn
import com.welvono.stubs.device.CodecStandIn
import com.welvono.stubs.device.EglExtStandIn
import com.welvono.stubs.device.EglStandIn
import com.welvono.stubs.device.ExtractorStandIn
import com.welvono.stubs.device.MicrophoneStandIn
import com.welvono.stubs.device.MuxerStandIn
import com.welvono.stubs.device.RetrieverStandIn
import com.welvono.stubs.device.SurfaceTextureStandIn
import com.welvono.stubs.device.TextureViewStandIn
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A post made from the centre button on the device's stand-ins (stubs/device): described and recorded (two shots)
 * on the camera screen, given a text sticker and a mention of another user in the editor, given a subject and
 * published on the publish screen; the publish service (started as the system starts the service the screen asks
 * for) exports the scene into one file, creates the content with the mention and uploads that file. The subject stays in the session: the service sends it (themeId) only
 * for a PUBLIC thread, and a post from the centre button has no thread type. Two posts in one run: the tabs
 * a publish returns to open the next one, and the second leaves the subject list once by its back button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, CaptureSessionStandIn::class, TextureViewStandIn::class, SurfaceTextureStandIn::class,
    EglStandIn::class, EglExtStandIn::class, CodecStandIn::class, CodecListStandIn::class, MuxerStandIn::class,
    ExtractorStandIn::class, RetrieverStandIn::class, MicrophoneStandIn::class])
class PublishScreenTest {
    /** The device is online: the upload's queued work (its parts, then its completion) may run. */
    private fun AppDriver.online() {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach { driver.setAllConstraintsMet(it.id) }
    }

    private fun View.list(): RecyclerView? =
        this as? RecyclerView ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }

    /** A finger's tap on [view], as the list's touch handling sees it. */
    private fun RecyclerView.tapOn(view: View) {
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun twoVideosRecordedFromTheCentreButtonAreEditedPublishedAndUploaded() = AppDriver.run {
        server.state.configs["posts"] = "true"
        server.state.themes += 5L to "Travel"
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = signIn("neo")
        val marta = server.state.newUser(null, false).also { it.nickName = "marta_k" }.id
        launch()
        val states = ((app as MainApp).appComponent as ApplicationComponent).uploadQueueBinding.get() as PublishStateUseCase
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }

        /** One post from the centre button; with [back], the subject list is opened once more after the pick and left by its back button. */
        fun post(description: String, back: Boolean) {
            // The centre button, the sheet's video row, the camera screen's description.
            tabs()!!.binding!!.record!!.performClick()
            waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
            val record = waitForFragment<RecordRedesignFragment>()
            record.tap(R.id.description)
            waitForFragment<EditDescriptionDialog>().binding.run {
                descriptionEditText.setText(description)
                descriptionDoneButton.performClick()
            }
            // The shooter records a part once the camera is open; a second tap stops it. Two shots, the second longer than the first.
            waitFor { record.ensureCameraHelper().opened }
            val shooter = record.requireView().findViewById<View>(R.id.shooter)
            repeat(2) { shot ->
                shooter.performClick()
                waitFor { record.viewModel.uiState.value!!.uiModel.recordingState.totalDuration() >= 1_000L + 2_500L * shot }
                shooter.performClick()
                waitFor { record.requireView().findViewById<View>(R.id.next).isShown }
            }
            record.tap(R.id.next)

            // The editor: a text sticker and a sticker mentioning marta_k (picked from the suggested users), then Publish.
            val editor = waitForFragment<VideoEditRedesignFragment>()
            val session = editor.requireArguments().getString("publishSessionUUID")!!
            waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
            val parts = states.getPublishState(session).sourceUris.map { File(Uri.parse(it).path!!).readBytes() }
            assertEquals(2, parts.size)
            for (text in listOf("trip", "marta")) {
                editor.requireView().findViewById<View>(R.id.textActionImageView).performClick()
                waitForFragment<EditTextDialog>().run {
                    binding.textInputEditText.setText(text)
                    if (text == "marta") {
                        val users = requireDialog().findViewById<RecyclerView>(R.id.users)
                        waitFor { users.isShown && users.childCount == 1 }
                        users.getChildAt(0).performClick()
                        // The mention is valid now: its check button applies it.
                        waitFor { binding.textInputEditText.text.toString() == "@marta_k" && binding.cancelButton.isShown }
                        binding.cancelButton.performClick()
                    } else requireDialog().onBackPressed()
                }
                waitFor { fragments().none { it is EditTextDialog } }
            }
            editor.requireView().findViewById<View>(R.id.publishButton).performClick()

            // The publish screen takes the camera screen's description as its title.
            val publish = waitForFragment<NewPublishFragment>()
            val durationUs = states.getPublishState(session).sceneConfig!!.tracks.maxOf { it.visibleDurationNs } / 1000
            waitFor { publish.binding.titleInput.text.toString() == description && publish.binding.loadingView.visibility == View.GONE }
            // A tap on a subject picks it and closes the list; a tap on the picked subject closes it again, keeping it.
            repeat(2) {
                publish.binding.addTagBtn.performClick()
                val list = waitForFragment<ThreadSubjectsFragment>().requireView().findViewById<RecyclerView>(R.id.threadSubjectsList)
                waitFor { list.childCount == 1 }
                list.tapOn(list.getChildAt(0))
                waitFor { shown() is NewPublishFragment }
            }
            // Back from the list: the publish screen again, with its preview (the subject is checked as it is sent).
            if (back) {
                publish.binding.addTagBtn.performClick()
                waitForFragment<ThreadSubjectsFragment>().requireView().findViewById<View>(R.id.backBtn).performClick()
                waitFor { shown() is NewPublishFragment && publish.binding.preview.drawable != null }
            }
            publish.binding.publishBtn.performClick()

            // The system starts the service the screen asked for, on the camera screen's session (the upload's own services are left aside).
            val started = shadowOf(app as Application)
            fun publishing() = started.allStartedServices.filter { it.component?.className == PublishService::class.java.name }
            waitFor { publishing().isNotEmpty() }
            val intent = publishing().single()
            started.clearStartedServices()
            assertEquals(session, intent.getStringExtra("publishSessionUUID"))
            assertEquals("Travel", states.getPublishState(session).threadSubject)
            Robolectric.buildService(PublishService::class.java, intent).create().startCommand(0, 1)
            waitFor {
                online()
                server.state.contents.values.any { it.userId == me && it.description == description && it.assetIds.any { id -> server.state.assets.getValue(id).complete } }
            }
            val content = server.state.contents.values.single { it.userId == me && it.description == description }
            assertEquals(listOf(marta), content.mentions)
            // The upload is not a recorded part but the export's output: its video and audio tracks hold samples
            // from the scene's start to its end, the longer shot's (within 100 ms).
            val uploaded = server.state.assets.getValue(content.assetIds.single()).bytes
            assertTrue(parts.none { it.contentEquals(uploaded) })
            val output = File(app.cacheDir, "uploaded.mp4").apply { writeBytes(uploaded) }
            val tracks = (0 until MediaExtractor().run { setDataSource(app, Uri.fromFile(output), null); trackCount.also { release() } }).map { track ->
                MediaExtractor().run {
                    setDataSource(app, Uri.fromFile(output), null)
                    selectTrack(track)
                    val times = mutableListOf<Long>()
                    while (readSampleData(ByteBuffer.allocate(1 shl 20), 0) >= 0) { times += sampleTime; advance() }
                    (getTrackFormat(track).getString(MediaFormat.KEY_MIME)!!.substringBefore('/') to times).also { release() }
                }
            }
            assertEquals(listOf("video", "audio"), tracks.map { it.first }.sorted().reversed())
            tracks.forEach { (mime, times) -> assertTrue("$mime $durationUs ${times.firstOrNull()}..${times.lastOrNull()}", times.size > 1 && times.first() < 100_000 && abs(times.last() - durationUs) < 100_000) }
        }
        try {
            post("Night train #travel", back = false)
            post("Morning ferry", back = true)
            assertEquals(2, server.state.contents.values.count { it.userId == me })

            // The author's profile lists both.
            tabs()!!.selectTab(R.id.profile)
            val threads = waitForFragment<ProfileThreadsFragment>()
            waitFor { threads.requireView().list()?.childCount == 2 }
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** Three shots in a row, each started as soon as the previous one's Next shows: each part's file holds both tracks. */
    @Test
    fun threeShotsInARowReachTheEditorAsThreeParts() = AppDriver.run {
        server.state.configs["posts"] = "true"
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        signIn("neo")
        launch()
        val states = ((app as MainApp).appComponent as ApplicationComponent).uploadQueueBinding.get() as PublishStateUseCase
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            tabs()!!.binding!!.record!!.performClick()
            waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
            val record = waitForFragment<RecordRedesignFragment>()
            waitFor { record.ensureCameraHelper().opened }
            val shooter = record.requireView().findViewById<View>(R.id.shooter)
            fun recording() = record.viewModel.uiState.value!!.uiModel.recordingState
            repeat(3) { shot ->
                shooter.performClick()
                waitFor { uncaught.isNotEmpty() || (recording().markers.getOrNull(shot) ?: 0L) >= 1_500L }
                assertEquals(listOf<Throwable>(), uncaught)
                shooter.performClick()
                waitFor { record.requireView().findViewById<View>(R.id.next).isShown }
            }
            val markers = recording().markers
            record.tap(R.id.next)

            val editor = waitForFragment<VideoEditRedesignFragment>()
            waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
            val parts = states.getPublishState(editor.requireArguments().getString("publishSessionUUID")!!).sourceUris
            assertEquals(listOf<Throwable>(), uncaught)
            assertEquals(3, parts.size)
            assertTrue(markers.toString(), markers.size == 3 && markers.all { it >= 1_500L })
            parts.forEach { part ->
                val count = MediaExtractor().run { setDataSource(app, Uri.parse(part), null); trackCount.also { release() } }
                val tracks = (0 until count).map { track ->
                    MediaExtractor().run {
                        setDataSource(app, Uri.parse(part), null)
                        selectTrack(track)
                        var samples = 0
                        while (readSampleData(ByteBuffer.allocate(1 shl 16), 0) >= 0) { samples++; advance() }
                        (getTrackFormat(track).getString(MediaFormat.KEY_MIME)!!.substringBefore('/') to samples).also { release() }
                    }
                }
                assertEquals(part, listOf("video", "audio"), tracks.map { it.first })
                assertTrue("$part: $tracks", tracks.all { it.second > 0 })
            }
            // Back to the tabs (the editor, then the camera screen), so nothing of this post runs on into the next test.
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { fragments().none { it is VideoEditRedesignFragment } }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { tabs() != null }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** A shot started by a tap before the camera has opened records once it opens. */
    @Test
    fun aShotTappedBeforeTheCameraOpensIsRecorded() = AppDriver.run {
        server.state.configs["posts"] = "true"
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        signIn("neo")
        launch()
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            tabs()!!.binding!!.record!!.performClick()
            waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
            val record = waitForFragment<RecordRedesignFragment>()
            record.requireView().findViewById<View>(R.id.shooter).performClick()
            waitFor { uncaught.isNotEmpty() || record.viewModel.uiState.value!!.uiModel.recordingState.totalDuration() >= 1_000L }
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** A title typed on the publish screen is still there when the screen comes back from the subject list. */
    @Test
    fun aTypedTitleOutlastsTheSubjectList() = AppDriver.run {
        server.state.configs["posts"] = "true"
        server.state.themes += 5L to "Travel"
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        signIn("neo")
        launch()
        tabs()!!.binding!!.record!!.performClick()
        waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
        val record = waitForFragment<RecordRedesignFragment>()
        waitFor { record.ensureCameraHelper().opened }
        val shooter = record.requireView().findViewById<View>(R.id.shooter)
        shooter.performClick()
        waitFor { record.viewModel.uiState.value!!.uiModel.recordingState.totalDuration() >= 1_000L }
        shooter.performClick()
        waitFor { record.requireView().findViewById<View>(R.id.next).isShown }
        record.tap(R.id.next)
        val editor = waitForFragment<VideoEditRedesignFragment>()
        waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
        editor.requireView().findViewById<View>(R.id.publishButton).performClick()

        val publish = waitForFragment<NewPublishFragment>()
        waitFor { publish.binding.loadingView.visibility == View.GONE }
        publish.binding.titleInput.setText("Harbour lights")
        val frames = publish.viewModel.state.value!!.uiModel.frames
        publish.binding.addTagBtn.performClick()
        val list = waitForFragment<ThreadSubjectsFragment>().requireView().findViewById<RecyclerView>(R.id.threadSubjectsList)
        waitFor { list.childCount == 1 }
        list.tapOn(list.getChildAt(0))
        // The screen made again takes its frames anew.
        waitFor { shown() is NewPublishFragment && publish.viewModel.state.value!!.uiModel.frames !== frames }
        idle()
        assertEquals("Harbour lights", publish.binding.titleInput.text.toString())
    }

    /** Leaving the editor ends the player thread that each of its video tracks started. */
    @Test
    fun leavingTheEditorEndsItsTracksPlayerThreads() = AppDriver.run {
        server.state.configs["posts"] = "true"
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        signIn("neo")
        launch()
        fun players() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("exoplayer") }
        val before = players()
        tabs()!!.binding!!.record!!.performClick()
        waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
        val record = waitForFragment<RecordRedesignFragment>()
        waitFor { record.ensureCameraHelper().opened }
        val shooter = record.requireView().findViewById<View>(R.id.shooter)
        shooter.performClick()
        waitFor { record.viewModel.uiState.value!!.uiModel.recordingState.totalDuration() >= 1_000L }
        shooter.performClick()
        waitFor { record.requireView().findViewById<View>(R.id.next).isShown }
        record.tap(R.id.next)
        val editor = waitForFragment<VideoEditRedesignFragment>()
        waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
        val started = players() - before.toSet()
        assertTrue(started.isNotEmpty())
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments().none { it is VideoEditRedesignFragment } }
        waitFor { started.none { it.isAlive } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { tabs() != null }
    }

    /** Leaving the camera screen ends the threads its preview's frames ran on: the renderer's render and draw threads, and the spread's. */
    @Test
    fun leavingTheCameraScreenEndsItsRendererThreads() = AppDriver.run {
        server.state.configs["posts"] = "true"
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        signIn("neo")
        launch()
        fun frameThreads() = Thread.getAllStackTraces().keys.filter { it.name == "SurfaceMuxer" || it.name.startsWith("pool-") }
        val before = frameThreads().toSet()
        tabs()!!.binding!!.record!!.performClick()
        waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick()
        waitFor { (frameThreads() - before).size == 3 }
        val started = frameThreads() - before
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { tabs() != null }
        waitFor { started.none { it.isAlive } }
    }
}
