package com.welvono.app

import android.text.Html
import android.view.View
import android.widget.TextView
import com.welvono.app.EltebexFormAdapter.FormItem
import com.welvono.app.MessagesViewModel.FormStateEvent
import ru.eltebex.chat_sdk.entity.EltebexForm

/**
 * Binds one list-field row of form formId on each FormStateEvent; the MutableStateRef holders carry the
 * last applied field, parent and state between events.
 */
internal class ItemListBindCoroutine(
    private val formId: Long,
    private val fieldState: MutableStateRef<EltebexForm.Field.List?>,
    private val parentFieldState: MutableStateRef<EltebexForm.Field.List?>,
    private val formStateHolder: MutableStateRef<EltebexForm.State?>,
    private val holder: FormItemViewHolder,
    private val fieldKey: FormItem,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        // No rebind happens when the event holds no form for formId.
        val form = (scope as FormStateEvent).forms[formId]
        if (form != null) {
            // first throws if no field matches the fieldId, and the casts fail unless fieldKey is
            // a UserShortEntity and the field is a List.
            val field = form.fields.first { field -> field.id == (fieldKey as FormItem.ItemList).fieldId } as EltebexForm.Field.List
            val parentField = form.fields.find { parent -> parent.id == field.parentId } as? EltebexForm.Field.List
            val state = form.state
            // Views are redrawn only when field, parent or form state differs from the last bind.
            if (fieldState.value != field || parentFieldState.value != parentField || formStateHolder.value != state) {
                fieldState.value = field
                formStateHolder.value = state
                parentFieldState.value = parentField
                // Selectable only while the form is editable and its parent list, if any, has a selection
                val enabled = when (state) {
                    EltebexForm.State.SENDING_FAILED, EltebexForm.State.LOADED -> parentField == null || parentField.selected != null
                    else -> false
                }
                val tvTitle: TextView = holder.binding.textView
                val selected = field.selected
                // An unselected field shows its name, plus a red asterisk after a thin space when
                // required; a selected one shows the choice.
                tvTitle.text = if (selected == null) {
                    Html.fromHtml(field.name + if (field.required) "&thinsp;<font color=#ff0000>*</font>" else "")
                } else {
                    selected.name
                }
                tvTitle.setTextColor(if (enabled) holder.textColor1 else holder.textColor2)
                holder.binding.frameView.setBackgroundResource(if (field.hasError) holder.drawable2 else holder.drawable1)
                val lClickable: View = holder.binding.clickableView
                lClickable.isClickable = enabled
                lClickable.isFocusable = enabled
                if (enabled) {
                    lClickable.setOnClickListener(FormFieldClickListener(holder, formId, field))
                }
            }
        }
    }
}
