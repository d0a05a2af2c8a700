package com.welvono.features.publish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ApplicationComponent
import com.welvono.app.MainApp
import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.EditorEglShadow
import com.welvono.features.editor.openEditor
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.ThreadSubjectsFragment
import com.welvono.modules.publish.core.PublishService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The publish screen that the editor's Publish button opens (MainNavigator.openPublish) on the camera screen's session, and its publish button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EditorEglShadow::class])
class PublishScreenTest {
    @Test
    fun theTagButtonListsTheBackendsSubjectsAndThePickedOneIsKeptForThePost() = AppDriver.run {
        server.state.themes += 3L to "Music"
        server.state.themes += 5L to "Sport"
        openEditor().requireView().findViewById<View>(R.id.publishButton).performClick()
        val graph = (app as MainApp).appComponent as ApplicationComponent

        waitForFragment<NewPublishFragment>().binding.addTagBtn.performClick()
        val subjects = waitForFragment<ThreadSubjectsFragment>()
        val list = subjects.requireView().findViewById<RecyclerView>(R.id.threadSubjectsList)
        waitFor { list.childCount == 2 }
        assertEquals("/themes", server.requests.last { it.path.startsWith("/themes") }.path)
        subjects.selectionTracker!!.select(5L)
        waitFor { shown() is NewPublishFragment }
        assertEquals("Sport", graph.themesInteractorProvider.get().get()?.name)

        // A signed-in user's publish starts the publish service on the session.
        waitForFragment<NewPublishFragment>().binding.run {
            titleInput.setText("my post")
            publishBtn.performClick()
        }
        val started = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { started.peekNextStartedService()?.component?.className == PublishService::class.java.name }
        assertNotNull(started.nextStartedService.getStringExtra("publishSessionUUID"))
    }
}
