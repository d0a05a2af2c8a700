/*
 * An edit text that hands each autofilled value, as a String, to onAutofill before the normal
 * autofill is applied.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import androidx.annotation.Keep
import com.google.android.material.textfield.TextInputEditText

@Keep
class AutofillTextInputEditText(
    context: Context,
    attr: AttributeSet,
) : TextInputEditText(context, attr) {

    var onAutofill: ((String) -> Unit)? = null

    override fun autofill(value: AutofillValue) {
        val textValue = value.textValue
        onAutofill?.invoke(textValue.toString())
        // The callback runs before super, so it sees the value before the field's text is updated.
        super.autofill(value)
    }
}
