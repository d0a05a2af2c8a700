package com.welvono.features.publish

import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ApplicationComponent
import com.welvono.app.MainApp
import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.ThreadSubjectsFragment
import com.welvono.features.record.openRecord
import com.welvono.features.record.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The publish screen of the camera screen's session. The editor's Publish button opens it through
 * MainNavigator.openPublish, but reads the editor's GL scene first, which Robolectric doesn't give (nor
 * can the editor be left before it has one): the test calls the program's navigator as the button does.
 */
@RunWith(RobolectricTestRunner::class)
class PublishScreenTest {
    @Test
    fun theTagButtonListsTheBackendsSubjectsAndThePickedOneIsKeptForThePost() = AppDriver.run {
        server.state.themes += 3L to "Music"
        server.state.themes += 5L to "Sport"
        // The camera screen's session, as its description editor gets it.
        openRecord().tap(R.id.description)
        val session = waitForFragment<EditDescriptionDialog>().apply { dismiss() }.requireArguments().getString("publishSessionUUID")!!
        val graph = (app as MainApp).appComponent as ApplicationComponent
        graph.mainNavigatorProvider.get().openPublish(session)

        waitForFragment<NewPublishFragment>().binding.addTagBtn.performClick()
        val subjects = waitForFragment<ThreadSubjectsFragment>()
        val list = subjects.requireView().findViewById<RecyclerView>(R.id.threadSubjectsList)
        waitFor { list.childCount == 2 }
        assertEquals("/themes", server.requests.last { it.path.startsWith("/themes") }.path)
        subjects.selectionTracker!!.select(5L)
        waitFor { shown() is NewPublishFragment }
        assertEquals("Sport", graph.themesInteractorProvider.get().get()?.name)
    }
}
