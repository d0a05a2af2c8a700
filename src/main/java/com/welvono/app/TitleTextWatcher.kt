/*
 * Sends the title text to NewPublishFragment's view model as a TitleChanged action after each
 * edit. The two other watcher callbacks do nothing.
 */
package com.welvono.app

import android.text.Editable
import android.text.TextWatcher
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.NewPublishViewModel

/** Sends each edit of the publish screen's title to its view model. */
class TitleTextWatcher(private val fragment: NewPublishFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is sent as an empty title, so the action never carries null.
        fragment.viewModel.doAction(NewPublishViewModel.PublishAction.TitleChanged(s?.toString().orEmpty()))
    }
}
