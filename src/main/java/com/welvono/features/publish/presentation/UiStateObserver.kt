/*
 * Applies PublishViewModel UI states to the fragment's tags input. LoadedState installs a dropdown
 * adapter sized to the list, while EmptyState and TextFilledState close the dropdown and remove
 * the adapter. TextFilledState also replaces the text and puts the cursor at its end. Idle and
 * error states leave the view unchanged.
 */
package com.welvono.features.publish.presentation

import android.text.Selection
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.welvono.app.TagDropdownAdapter
import com.welvono.platform.uikit.extension.dp

internal class UiStateObserver(
    private val fragment: PublishFragment,
) : Function1<PublishViewModel.UiState, Unit> {
    override fun invoke(uiState: PublishViewModel.UiState) {
        val DROPDOWN_HEIGHT_WITH_ITEMS = 160
        when (uiState) {
            is PublishViewModel.UiState.LoadedState -> {
                val tagsList = uiState.uiModel?.tagsList ?: emptyList()
                val binding = fragment.binding
                // Four or more tags get a fixed height of 160 dp converted to pixels, one to three
                // tags wrap their content, and an empty list gives a height of zero.
                val dropdownHeight =
                    when {
                        tagsList.size >= 4 -> DROPDOWN_HEIGHT_WITH_ITEMS.dp(fragment.requireContext())
                        tagsList.isEmpty() -> 0
                        else -> WRAP_CONTENT
                    }

                binding.tagsInput.dropDownHeight = dropdownHeight
                binding.tagsInput.setAdapter(
                    TagDropdownAdapter(
                        fragment.requireContext(),
                        tagsList,
                    ),
                )
                // The dropdown opens only when the field has text, so installing a new adapter on
                // an empty field does not pop it up.
                if (binding.tagsInput.text.isNotEmpty()) {
                    binding.tagsInput.showDropDown()
                }
            }
            is PublishViewModel.UiState.EmptyState -> {
                val binding = fragment.binding
                binding.tagsInput.dismissDropDown()
                binding.tagsInput.setAdapter(null)
            }
            is PublishViewModel.UiState.TextFilledState -> {
                val binding = fragment.binding
                binding.tagsInput.dismissDropDown()
                binding.tagsInput.setAdapter(null)

                binding.tagsInput.setText(uiState.newTextForField)
                // Moving the selection to the end puts the cursor after the inserted tag and its
                // trailing space.
                Selection.setSelection(binding.tagsInput.text, binding.tagsInput.text.length)
            }
            else -> {}
        }
    }
}
