/*
 * Applies form state events to one text field's input in a form view holder. It finds the form by
 * id, returning if it is absent, then finds the text field for this item. The view is restyled
 * only when the form state or the field's error flag differs from what the two state refs last
 * held. Input is enabled only while the form is loaded or its sending failed; otherwise it is
 * greyed out and loses focus.
 */
package com.welvono.app

import ru.eltebex.chat_sdk.entity.EltebexForm

internal class TextViewHolderBindCoroutine(
    private val formId: Long,
    private val stateHolder: MutableStateRef<EltebexForm.State>,
    private val textHolder: MutableStateRef<EltebexForm.Field.Text>,
    private val viewHolderState: TextFormItemViewHolder,
    private val formItem: EltebexFormAdapter.FormItem
) : suspend (MessagesViewModel.FormStateEvent) -> Unit {
    override suspend fun invoke(formState: MessagesViewModel.FormStateEvent) {
        val form = formState.forms[formId] ?: return
        // first throws when no field has the item's field id, and either cast throws if the item
        // or the field is not text.
        val field = form.fields.first { it.id == (formItem as EltebexFormAdapter.FormItem.ItemText).fieldId } as EltebexForm.Field.Text
        val state = form.state

        if (stateHolder.value != state || textHolder.value?.hasError != field.hasError) {
            textHolder.value = field
            stateHolder.value = state

            field.run {
                val editText = viewHolderState.binding.editText
                val enabled = when (state) {
                    EltebexForm.State.SENDING_FAILED, EltebexForm.State.LOADED -> {
                        editText.setTextColor(viewHolderState.enabledTextColor)
                        true
                    }

                    else -> {
                        editText.setTextColor(viewHolderState.disabledTextColor)
                        editText.clearFocus()
                        false
                    }
                }
                editText.isEnabled = enabled
                editText.setBackgroundResource(if (hasError) viewHolderState.errorBackgroundRes else viewHolderState.defaultBackgroundRes)
            }
        }
    }
}
