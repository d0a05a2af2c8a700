/*
 * Reducer that sets tagsCount to the tag count of a TagsChanged action paired with 2; any other
 * action type fails the cast with ClassCastException.
 */
package com.welvono.app

class ListSizeUpdater(
    val sourceState: EditHashtagViewModel.EditHashtagAction,
) : (EditHashtagViewModel.UiModel) -> EditHashtagViewModel.UiModel {
    override fun invoke(state: EditHashtagViewModel.UiModel): EditHashtagViewModel.UiModel {
        val size = (sourceState as EditHashtagViewModel.TagsChanged).tags.size
        return state.copy(tagsCount = size to 2)
    }
}
