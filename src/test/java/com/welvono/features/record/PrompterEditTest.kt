package com.welvono.features.record

import android.os.Looper
import com.welvono.app.CameraEventTracker
import com.welvono.app.EditPrompterController
import com.welvono.app.EditPrompterRepository
import com.welvono.app.InMemoryEntityStore
import com.welvono.app.PublishStateEditor
import com.welvono.features.record.camera.impl.record.EditPrompterViewModel
import com.welvono.features.record.camera.impl.record.EditPrompterViewModel.Action
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prompter editor shows the session's prompter text and, on submit, stores it and turns prompter mode on. */
@RunWith(RobolectricTestRunner::class)
class PrompterEditTest {
    @Test
    fun submittedTextIsStoredAndSwitchesThePrompterOn() {
        val states = PublishStateEditor(InMemoryEntityStore())
        states.setPrompterText("s1", "hello")
        val prompter = EditPrompterController(EditPrompterRepository())
        val viewModel = EditPrompterViewModel(states, prompter, CameraEventTracker(null))
        var recorderSaw: Boolean? = null
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { recorderSaw = prompter.promptState().first() }

        viewModel.launchAction(Action.Init("s1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", viewModel.getCurrentState().uiModel.text)

        viewModel.launchAction(Action.Submit("read this aloud"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("read this aloud", states.getPublishState("s1").prompterText)
        assertEquals(true, recorderSaw)
        assertTrue(viewModel.eventLiveData.value is EditPrompterViewModel.Event.Dismissed)
    }
}
