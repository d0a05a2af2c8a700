/*
 * Builds a bottom-sheet dialog around a themed layout holding a number picker and a done button.
 * The layout is inflated against the fragment's view, and the dialog exposes these views through
 * its view holder. The sheet opens fully expanded.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class SelectorDialog(fragment: BaseDialogFragment, theme: Int): BaseBottomSheetDialog(fragment.requireContext(), theme) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewHolder: SelectorDialogViewHolder
    private val textStyle: String

    init {
        // The fragment's view must already exist and be a ViewGroup, otherwise this cast throws.
        viewHolder = ChipzUtils.inflateWithContext(
            layoutInflater,
            fragment.view as ViewGroup,
            R.layout.eltebex_dialog_form_selector,
            theme,
            ::SelectorDialogViewHolder
        )
        textStyle = viewHolder.styleValues.getString(R.attr.eltebex_text_1)
        // Stops the wheel from wrapping past the last value back to the first.
        viewHolder.picker.wrapSelectorWheel = false
        // Must come before the parent lookup below, since the root view only gains the sheet
        // container as parent once set as content.
        setContentView(viewHolder.rootView)
        (viewHolder.rootView.parent as View).let { bottomSheetBehavior ->
            BottomSheetBehavior.from(bottomSheetBehavior).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    internal class SelectorDialogViewHolder(rootView: View, theme: Int): ViewStyler(rootView, theme) {
        val doneButton: TextView = rootView.findViewById(R.id.tv_done)
        val picker: NumberPicker = rootView.findViewById(R.id.np_picker)
    }
}
