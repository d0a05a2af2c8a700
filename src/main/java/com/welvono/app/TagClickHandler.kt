/*
 * Finds the first tag whose name matches the given text, ignoring case, and passes the model and
 * that tag's id to the HUD callback.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView

internal class TagClickHandler(private val viewModel: FeedEntity, private val hudView: FeedRedesignHudView) :
    Function1<String, Unit> {
    override fun invoke(tagName: String) {
        viewModel.tags.find { it.name.equals(tagName, ignoreCase = true) }?.let {
            hudView.onDurationChanged?.invoke(viewModel, it.id)
        }
    }
}
