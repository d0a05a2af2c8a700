/*
 * Wraps a text-input view holder, with its title layout and edit field, and reads two text colors
 * from the holder's style values once, when constructed.
 */
package com.welvono.app

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TextFieldStyle(val binding: TextInputViewHolder) {
    val textColor1 = binding.styleValues.getColor(R.attr.eltebex_text_color_1)
    val textColor2 = binding.styleValues.getColor(R.attr.eltebex_text_color_2)

    class TextInputViewHolder(view: View, attrId: Int) : ViewStyler(view, attrId) {
        val titleLayout: TextInputLayout = view.findViewById(R.id.til_title)
        val textInput: TextInputEditText = view.findViewById(R.id.et_text)
    }
}
