/*
 * Handles focus changes in one of two ways chosen by kind. With kind 0, the target is a
 * SearchFragment, and gaining focus sends Dismiss to its view model. With any other kind, the
 * target is an EditText array.
 */
package com.welvono.app

import android.view.View
import android.widget.EditText
import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.features.search.presentation.ui.SearchViewModel
import com.google.android.material.internal.ViewUtils

class FocusChangeHandler(private val target: Any, private val kind: Int) : View.OnFocusChangeListener {
	override fun onFocusChange(view: View, hasFocus: Boolean) {
		when (kind) {
			0 -> if (hasFocus) {
				(target as SearchFragment).viewModel.doAction(SearchViewModel.Dismiss)
			}
			// Hides the keyboard once none of the fields has focus.
			else -> if ((target as Array<EditText>).none { it.hasFocus() }) ViewUtils.hideKeyboard(view, false)
		}
	}
}
