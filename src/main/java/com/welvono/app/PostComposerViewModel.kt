/*
 * Keeps the selected recorded items for a post composer and publishes a RecordingState summarising
 * them. It also hands a new post's parameters to the publish-state use case under a fresh action
 * id. Changes to selectedItems reach selectionStateFlow only through updateSelectionState;
 * setItemIdAndCheck calls it itself.
 */
package com.welvono.app

import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Collections
import java.util.UUID

class PostComposerViewModel(
    private val publishStateUseCase: PublishStateUseCase,
    val threadSubjectUseCase: ThreadSubjectsUseCase,
) : StatefulViewModel() {

    var threadId: Long = 0
    var lastItemTimestamp: Long = 0L

    var mode: Int = 1
    private val selectionState = MutableStateFlow(RecordingState(0))

    val selectedItems = ArrayList<OutputFileHolder>()
    /**
     * The same MutableStateFlow instance is exposed, so callers can write to it as well as read
     * it.
     */
    val selectionStateFlow = selectionState

    init {
        MutableStateFlow(false)
    }

    /**
     * Copies selectedItems before mapping, so later changes to the list do not affect the
     * snapshot.
     */
    val selectedUris: ArrayList<Uri>
        get() = ArrayList<Uri>(
            ArrayList<OutputFileHolder>(selectedItems).map { item ->
                Uri.fromFile(item.outputFileLazy.value)
            }
        )

    fun createPost(args: Bundle, sourceUris: List<String>, userUris: List<String>): String {
        // Missing keys fall back to -1 for both parent ids, an empty thread type, no friends and
        // false for skipPublishScreen.
        val parentID = args.getLong("parentID", -1L)
        val parentUserId = args.getLong("parentUserId", -1L)
        val threadType = args.getString("threadType", "")
        val friendsUserIdArray = args.getLongArray("selectedFriends")
        val friendsUserIds = friendsUserIdArray?.asList() ?: emptyList()
        val skipPublishScreen = args.getBoolean("skipPublishScreen", false)
        // Current wall-clock time, which is later stored through setDurationMillis.
        val loadQueueItemId = System.currentTimeMillis()
        // Each call gets a new UUID, so every call writes a separate publish state, keyed by the
        // returned id.
        val actionId = UUID.randomUUID().toString()

        publishStateUseCase.setParentId(actionId, parentID)
        publishStateUseCase.setParentUserId(actionId, parentUserId)
        publishStateUseCase.getPublishState(actionId)
        publishStateUseCase.setThreadType(actionId, threadType)
        publishStateUseCase.setSelectedFriends(actionId, friendsUserIds)
        publishStateUseCase.setUris(actionId, sourceUris)
        
        // The cast succeeds only when the caller passes an ArrayList; any other List
        // implementation throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        publishStateUseCase.setPhotoUris(
            actionId,
            userUris as ArrayList<String>
        )
        
        publishStateUseCase.setAllowDownloads(actionId, skipPublishScreen)
        publishStateUseCase.setDurationMillis(actionId, loadQueueItemId)
        return actionId
    }

    fun showSingleUri(uri: Uri) {
        loading.value = true
        // Replaces message with a one-element list holding the URI.
        message.value = Collections.singletonList(uri)
        loading.value = false
        loading.value = false
    }

    fun clearUris() {
        message.value = null
    }

    fun updateSelectionState(): RecordingState {
        // Copies each selected item's timestamp, in list order, into the state's id array;
        // isStarted is true as soon as any item has started.
        val itemId = LongArray(selectedItems.size)
        for (index in itemId.indices) {
            itemId[index] = selectedItems[index].timestamp
        }
        val isStarted = selectedItems.any { it.started }
        val newState = RecordingState(threadId, isStarted, itemId)
        selectionState.value = newState
        return newState
    }

    /**
     * Returns false without changes when nothing is selected or the last item has started.
     * Otherwise it stamps the last item with id, republishes the state and reports whether the
     * total duration is still under the maximum.
     */
    fun setItemIdAndCheck(id: Long): Boolean {
        val lastItem = selectedItems.lastOrNull()
        if (lastItem == null || lastItem.started) {
            return false
        }
        lastItem.timestamp = id
        updateSelectionState()
        val state = selectionStateFlow.value
        return state.totalDuration() < state.maxDuration
    }
}
