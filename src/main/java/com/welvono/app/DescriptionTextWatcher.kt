/*
 * Keeps the publish screen's description counter and view model in step with the text. Only
 * afterTextChanged acts: it passes the current length and the limit to the fragment's counter,
 * then sends the text as a TextChangedAction.
 */
package com.welvono.app

import android.text.Editable
import android.text.TextWatcher
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.features.publish.presentation.PublishViewModel

/** Counts the publish screen's description against its limit and sends each edit to its view model. */
class DescriptionTextWatcher(
    private val fragment: PublishFragment,
    private val publishState: PublishState,
    private val maxDescriptionLength: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0 and reaches the view model as an empty string.
        fragment.updateDescriptionCounter(publishState, s?.length ?: 0, maxDescriptionLength)
        fragment.viewModel.doAction(PublishViewModel.UiAction.TextChangedAction(s?.toString().orEmpty()))
    }
}
