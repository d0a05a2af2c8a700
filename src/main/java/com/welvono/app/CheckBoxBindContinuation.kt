/*
 * Redraws one checkbox field of a form when a form state event arrives. It finds the form by id
 * and the field by the item's field id. It redraws the label, icon and click handling only when
 * the field or form state differs from the last pair kept in the two mutable refs.
 */
package com.welvono.app

import android.text.Html
import android.view.View
import android.widget.TextView
import com.welvono.app.MessagesViewModel.FormStateEvent
import ru.eltebex.chat_sdk.entity.EltebexForm

class CheckBoxBindContinuation(private val formId: Long,
                               private val checkBoxState: MutableStateRef<EltebexForm.Field.CheckBox?>,
                               private val formStateHolder: MutableStateRef<EltebexForm.State?>,
                               private val holder: FormItemViewHolder2,
                               private val fieldRef: EltebexFormAdapter.FormItem.ItemCheckBox) {

    fun invoke(event: FormStateEvent) {
        val form = event.forms[formId] ?: return
        // A missing field, or a field of another type, makes this cast throw.
        val checkBox = form.fields.find { it.id == fieldRef.fieldId } as EltebexForm.Field.CheckBox
        val state = form.state
        if (checkBoxState.value == checkBox && formStateHolder.value == state) {
            return
        }

        // Stored before drawing, so the next event is compared with what is now shown.
        checkBoxState.value = checkBox
        formStateHolder.value = state

        with(holder) {
            val formId = formId
            val uiState = state
            val checkBox = checkBox
            // The field can only be toggled while the form is loaded or after a failed send
            val sent = uiState == EltebexForm.State.SENDING_FAILED || uiState == EltebexForm.State.LOADED
            val nameText: TextView = binding.textView
            nameText.text =
                Html.fromHtml("${checkBox.name}${if (checkBox.required) "&thinsp;<font color=#ff0000>*</font>" else ""}")
            nameText.setTextColor(if (sent) textColorAttr1 else textColorAttr2)
            // The first matching case wins: checked and editable, checked and locked, unchecked
            // with an error, then plain. So the error icon shows only on an unchecked box.
            binding.checkedIcon.setImageResource(
                if (checkBox.checked && sent) {
                    drawableAttr1
                } else if (checkBox.checked && !sent) {
                    drawableAttr3
                } else if (checkBox.hasError) {
                    drawableAttr4
                } else {
                    drawableAttr2
                }
            )

            val checkImage: View = binding.checkedIcon
            with(checkImage) {
                isClickable = sent
                isFocusable = sent
                if (sent) {
                    setOnClickListener(FormFieldClickListener(checkBox, holder, formId))
                }
            }
        }
    }
}
