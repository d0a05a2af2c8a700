// Stand-in for the support chat SDK GUI's check box row (the SDK and its GUI are not served by any
// registry), as the SDK's own OfflineFormSelectorAdapter shows it: a title and a checked or
// unchecked icon from the row's style.
package com.welvono.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class CheckboxItem(val binding: EltebexItemFieldCheckboxBinding) {
    val checkedIcon = binding.styleValues.getResourceId(R.attr.eltebex_drawable_1)
    val uncheckedIcon = binding.styleValues.getResourceId(R.attr.eltebex_drawable_2)

    class EltebexItemFieldCheckboxBinding(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val root = rootView
        val container: View = rootView.findViewById(R.id.l_clickable)
        val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
        val ivChecked: ImageView = rootView.findViewById(R.id.iv_checked)
    }
}
