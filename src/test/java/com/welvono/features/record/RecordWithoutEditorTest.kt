/*
 * Runs PostComposerViewModel with a subjects use case that has no subjects, an in-memory session
 * store, and threadId set to 60_000. It adds a first part of 40_000, which fits, and then a second
 * of 20_000, which fills the total. It then checks the markers, the completed flag and the file
 * Uri of the first part.
 */
package com.welvono.features.record

import android.net.Uri
import com.welvono.app.InMemoryEntityStore
import com.welvono.app.OutputFileHolder
import com.welvono.app.PostComposerViewModel
import com.welvono.app.PublishStateEditor
import com.welvono.app.ThreadSubjectModel
import com.welvono.app.ThreadSubjectsUseCase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The record screen without the editor (RecordFragment, FlipFragment): its parts are the recorded
 * files, handed on as file Uris, and a part stops growing once the parts fill the longest total.
 */
@RunWith(RobolectricTestRunner::class)
class RecordWithoutEditorTest {
    @Test
    fun partsAreFileUrisAndStopAtTheLongestTotal() {
        // Returns no current subject and an empty list, and ignores every change.
        val subjects = object : ThreadSubjectsUseCase {
            override fun get(): ThreadSubjectModel? = null
            override fun set(value: ThreadSubjectModel) = Unit
            override fun reset() = Unit
            override fun clear() = Unit
            override suspend fun getThreadSubjectsList() = Result.success(emptyList<ThreadSubjectModel>())
        }
        val viewModel = PostComposerViewModel(PublishStateEditor(InMemoryEntityStore()), subjects)
        // The two durations below sum to exactly this value.
        viewModel.threadId = 60_000L
        val first = File.createTempFile("part-0-", ".mp4")
        // The holder produces its file on demand. It is kept so the Uri can be compared at the
        // end.
        viewModel.selectedItems.add(OutputFileHolder { first })

        assertTrue(viewModel.setItemIdAndCheck(40_000L))
        // Marks the first part started before the second one is queued.
        viewModel.selectedItems[0].started = true
        viewModel.selectedItems.add(OutputFileHolder { File.createTempFile("part-1-", ".mp4") })
        // 40_000 + 20_000 = 60_000 reaches the total, so the check returns false.
        assertFalse(viewModel.setItemIdAndCheck(20_000L))

        // Both durations are kept as markers, even though the second one stopped the growth.
        assertEquals(listOf(40_000L, 20_000L), viewModel.selectionStateFlow.value.markers)
        assertTrue(viewModel.selectionStateFlow.value.hasCompletedPart)
        assertEquals(Uri.fromFile(first), viewModel.selectedUris.first())
    }
}
