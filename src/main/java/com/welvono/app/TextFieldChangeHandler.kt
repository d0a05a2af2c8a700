/*
 * Text-change callback that copies the current text field state with the new value and sends it as
 * a FormFieldChanged event for fieldId; the state is read on each call, so the field's other
 * properties stay current.
 */
package com.welvono.app

import com.welvono.app.MessagesViewModel.Event.FormFieldChanged
import ru.eltebex.chat_sdk.entity.EltebexForm

class TextFieldChangeHandler(
    private val viewModel: (MessagesViewModel.Event) -> Unit,
    private val fieldId: Long,
    private val textFieldState: MutableStateRef<EltebexForm.Field.Text>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel(FormFieldChanged(fieldId, textFieldState.value.copy(value = value)))
    }
}
