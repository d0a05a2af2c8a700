/*
 * Turns a tag picked from an adapter view into a tag-selected action for the publish view model.
 * The action carries the current description text and the cursor position.
 */
package com.welvono.app

import android.view.View
import android.widget.AdapterView
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.features.publish.presentation.PublishViewModel

class TagItemClickListener(
	private val fragment: PublishFragment,
	private val binding: PublishBinding,
) : AdapterView.OnItemClickListener {
	override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
		// Requires a non-null parent whose item at this position is a TagModel; otherwise this
		// line throws.
		val tagModel = parent!!.getItemAtPosition(position) as TagModel
		fragment.viewModel.doAction(
			PublishViewModel.UiAction.TagSelectedAction(
				currentText = binding.descriptionEditText.text.toString(),
				tag = tagModel,
				cursorPosition = fragment.binding.descriptionEditText.selectionStart,
			)
		)
	}
}
