/*
 * Tests EditHashtagViewModel directly, built by viewModel() from stubs. The stubs are an empty
 * paging source and an id store that keeps nothing. The tags use case has only one nonempty
 * answer: the tag-name flow passed in. Actions go in through doAction, and state is read from
 * uiState after the main looper is idled so queued work has run. One test checks that picking a
 * suggestion replaces the typed "#ca" at its range. The other checks that names loaded after
 * typing keep the typed count and reach observers.
 */
package com.welvono.features.publish

import android.os.Looper
import com.welvono.app.ChipsFeedSource2
import com.welvono.app.EditHashtagViewModel
import com.welvono.app.EditorStateStoreImpl
import com.welvono.app.IdListStore
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.SearchTagsPagingCommandUseCase
import com.welvono.app.SearchTagsStateHolder
import com.welvono.app.TagModel
import com.welvono.app.TagsShortEntity
import com.welvono.app.TagsUseCase
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hashtag editor: a tag picked from the suggestions replaces the tag being typed. */
@RunWith(RobolectricTestRunner::class)
class HashtagEditorTest {
    @Test
    fun pickedTagReplacesTheTypedOneAtItsRange() {
        val viewModel = viewModel(emptyList())
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        viewModel.doAction(EditHashtagViewModel.InitAction)
        idle()
        // The pair is the typed text and its range. The assertion expects the range 4..6 to stay
        // and only the text to become the picked tag's name.
        viewModel.doAction(EditHashtagViewModel.SearchText("#ca" to 4..6))
        idle()
        viewModel.doAction(EditHashtagViewModel.SelectTag(TagsShortEntity(1L, "cat", "5")))
        idle()

        assertEquals("cat" to 4..6, viewModel.uiState.value.uiModel.textSelection)
    }

    /** Tag names loaded after the user typed keep the typed count, and the screen is shown them. */
    @Test
    fun loadedTagNamesKeepTheTypedCountAndReachTheScreen() {
        val viewModel = viewModel(listOf("cat"))
        val shown = mutableListOf<List<String>?>()
        // observeForever records every emitted validTags, so a value that was shown only briefly
        // still counts.
        viewModel.uiState.asLiveData().observeForever { shown += it.uiModel.validTags }

        // TagsChanged comes before InitAction, so the typed tag already exists when the flow's
        // names load.
        viewModel.doAction(EditHashtagViewModel.TagsChanged(listOf("#dog")))
        viewModel.doAction(EditHashtagViewModel.InitAction)
        shadowOf(Looper.getMainLooper()).idle()

        // The count must read 1 to 2 after the load, so the typed tag is still counted.
        assertEquals(1 to 2, viewModel.uiState.value.uiModel.tagsCount)
        assertTrue(listOf("cat") in shown)
    }

    /**
     * Every stub returns empty results or Unit except observeTagNames. The only data reaching the
     * model is therefore tagNames and what the actions carry.
     */
    private fun viewModel(tagNames: List<String>): EditHashtagViewModel {
        val pages = PagingCommandProcessor(object : ChipsFeedSource2<TagsShortEntity> {
            override suspend fun initialize() = Unit
            override suspend fun loadPage(offset: Int, limit: Int) = Result.success(0)
        })
        val chosen = object : IdListStore {
            override fun save(ids: List<String>) = Unit
            override suspend fun syncRemote(ids: List<String>) = Unit
            override fun getStoredIds(): List<String> = emptyList()
        }
        val tags = object : TagsUseCase {
            override suspend fun getTagsByFilter(name: String) = Result.success(emptyList<TagModel>())
            override fun getTags() = emptyList<Triple<String, Int, Int>>()
            override fun saveTags(tags: ArrayList<Triple<String, Int, Int>>) = Unit
            override suspend fun clearTags() = Unit
            override fun observeTagNames() = flowOf(tagNames)
        }
        return EditHashtagViewModel(SearchTagsStateHolder(EditorStateStoreImpl()), SearchTagsPagingCommandUseCase(pages), chosen, tags)
    }
}
