package com.welvono.features.record

import android.Manifest
import android.media.MediaCodec
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import com.welvono.app.MediaFileMode
import com.welvono.app.MediaProfile
import com.welvono.app.R
import com.welvono.app.ScreenRecorder
import com.welvono.chipz.ui.AppDriver
import com.welvono.chipz.ui.createpost.CreatePostBottomSheet
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.record.camera.impl.record.EditPrompterDialog
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment
import com.welvono.stubs.device.CodecListStandIn
import com.welvono.stubs.device.CodecStandIn
import com.welvono.stubs.device.MicrophoneStandIn
import com.welvono.stubs.device.MuxerStandIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Signs in, launches and opens the camera screen; [choose] passes a chooser the record button shows first. */
internal fun AppDriver.openRecord(choose: () -> Unit = {}): RecordRedesignFragment {
    // A device's EGL14 class init sets its "no" handles; Robolectric's EGL leaves them null.
    fun <T> handle(type: Class<T>): T = type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L)
    EGL14.EGL_NO_SURFACE = handle(EGLSurface::class.java)
    EGL14.EGL_NO_CONTEXT = handle(EGLContext::class.java)
    EGL14.EGL_NO_DISPLAY = handle(EGLDisplay::class.java)
    signIn("neo")
    launch()
    tabs()!!.binding!!.record!!.performClick()
    choose()
    return waitForFragment()
}

internal fun RecordRedesignFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

/**
 * Creating a post from the tabs' record button, without the device's stand-ins: the camera doesn't open
 * here, so the screens around it are driven (PublishScreenTest records on the stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
class RecordJobsTest {
    @Test
    fun theRecordButtonOpensTheCameraScreenWhichAsksForCameraAndMicrophone() = AppDriver.run {
        openRecord()
        assertEquals(
            listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList(),
        )
    }

    /** The prompter's text is kept in the session: the editor opened again shows it. */
    @Test
    fun thePrompterEditorKeepsTheSubmittedText() = AppDriver.run {
        server.state.configs["prompter_mode"] = "true"
        val record = openRecord()
        record.tap(R.id.btnPrompter)
        waitFor { fragments().any { it is PrompterOnboardingFragment } && fragments().any { it is EditPrompterDialog && it.view != null } }
        val dialog = fragments().filterIsInstance<EditPrompterDialog>().single()
        dialog.binding.prompter.getEditText().setText("read this aloud")
        dialog.binding.rightIcon.performClick()
        waitFor { fragments().none { it is EditPrompterDialog } }

        record.tap(R.id.btnPrompter)
        waitFor {
            fragments().filterIsInstance<EditPrompterDialog>().any { it.view != null && it.binding.prompter.getEditText().text.toString() == "read this aloud" }
        }
    }

    /** With posts on, the record button offers the create-post sheet; its video row opens the camera, whose description editor gives the post its text. */
    @Test
    fun theDescriptionTypedInItsEditorIsShownOnTheCameraScreen() = AppDriver.run {
        server.state.configs["posts"] = "true"
        val record = openRecord { waitForFragment<CreatePostBottomSheet>().binding.videoPost.performClick() }
        record.tap(R.id.description)
        val dialog = waitForFragment<EditDescriptionDialog>()
        dialog.binding.descriptionEditText.setText("sea at dawn")
        dialog.binding.descriptionDoneButton.performClick()
        waitFor { record.requireView().findViewById<TextView>(R.id.description).text.toString() == "sea at dawn" }
    }

    /** A recorder that is stopped leaves no thread of its own running. */
    @Test
    @Config(shadows = [CodecStandIn::class, CodecListStandIn::class, MuxerStandIn::class, MicrophoneStandIn::class])
    fun aStoppedRecorderLeavesNoAudioQueueThread() {
        fun queues() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("AudioQueue-") }.toSet()
        val before = queues()
        val app = RuntimeEnvironment.getApplication()
        ParcelFileDescriptor.open(File(app.cacheDir, "take.mp4"), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE).use {
            ScreenRecorder(app, it.fileDescriptor, MediaProfile.MEDIUM, MediaFileMode.VIDEO_AND_AUDIO, MediaCodec.createPersistentInputSurface()) {}.stop()
        }
        (queues() - before).forEach { it.join(2000) }
        assertEquals(emptySet<Thread>(), queues() - before)
    }
}
