/*
 * A bottom-sheet dialog that inflates a success layout with the given theme, uses it as its
 * content and dismisses itself when the close text view is tapped. Binding keeps the styled root
 * view and looks up that close view.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes

class OfflineFormSuccessDialog(
	viewGroup: ViewGroup,
	@StyleRes theme: Int
) : BaseBottomSheetDialog(viewGroup.context, theme) {

	init {
		val binding = ChipzUtils.inflateWithContext(layoutInflater, viewGroup, R.layout.eltebex_dialog_offline_form_success, theme, OfflineFormSuccessDialog::Binding)
		setContentView(binding.rootView)

		binding.closeView.setOnClickListener { dismiss() }
	}

	class Binding(
		rootView: View,
		@StyleRes styleValues: Int
	) : ViewStyler(rootView, styleValues) {
		val closeView: TextView = rootView.findViewById(R.id.tv_close)
	}

	companion object {

		const val defaultValue = 0
	}
}
