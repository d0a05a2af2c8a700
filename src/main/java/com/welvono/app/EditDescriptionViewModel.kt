/*
 * Holds the description dialog's state in LiveData and changes it only through doAction.
 * InitAction loads the session's tags and computes the free tag slots. TextChangedAction stores
 * the text. PublishAction and Back each hand a result to the use case in viewModelScope.
 */
package com.welvono.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The description dialog: the text being typed, whom the post answers, and its tags. */
class EditDescriptionViewModel(
    private val editDescriptionUseCase: EditDescriptionUseCase,
    private val publishStateUseCase: PublishStateUseCase
) : BaseViewModel() {

    /**
     * Defaults describe an empty dialog. addTagButton and isTagsEnabled stay null until set.
     */
    data class State(
        val editable: CharSequence = "",
        val parentTitle: String = "",
        val nickname: String = "",
        val avatar: String = "",
        val availableTagsCount: Int = TAGS_LIMIT,
        val tags: List<String> = emptyList(),
        val addTagButton: Boolean? = null,
        val isTagsEnabled: Boolean? = null
    )

    sealed class Action
    data class InitAction(val sessionUuid: String, val nickname: String, val avatar: String, val parentTitle: String) : Action()
    data class TextChangedAction(val editable: CharSequence) : Action()
    object PublishAction : Action()
    /** Leaves the editor without a new description: the recorder gets an empty result. */
    object Back : Action()

    private val mutableState = MutableLiveData(State())
    val state: LiveData<State> = mutableState

    fun doAction(action: Action) {
        // The value is read once per action, and every branch copies this snapshot.
        val current = mutableState.value ?: State()
        when (action) {
            is InitAction -> {
                // Slots come from TAGS_LIMIT. With one saved tag, availableTagsCount is 2 - 1 = 1
                // and the add button is shown. With two, the count is 0 and the button is hidden.
                val tags = publishStateUseCase.getPublishState(action.sessionUuid).tags
                mutableState.value = current.copy(
                    parentTitle = action.parentTitle, nickname = action.nickname, avatar = action.avatar,
                    tags = tags, availableTagsCount = TAGS_LIMIT - tags.size, addTagButton = tags.size < TAGS_LIMIT
                )
            }
            is TextChangedAction -> mutableState.value = current.copy(editable = action.editable)
            // A blank text clears the description rather than submitting an empty one.
            is PublishAction -> viewModelScope.launch {
                // The text comes from the snapshot taken when the action arrived, not from the
                // state once the coroutine runs.
                val text = current.editable.toString()
                if (text.isBlank()) editDescriptionUseCase.clearDescription() else editDescriptionUseCase.submitDescription(text)
            }
            is Back -> viewModelScope.launch { editDescriptionUseCase.clearDescription() }
        }
    }

    companion object {
        /**
         * The most tags a post can carry. The free slots and the add button both derive from it.
         */
        const val TAGS_LIMIT = 2
    }
}
