package com.welvono.app

import kotlin.jvm.internal.Ref.ObjectRef
import android.text.Html
import android.view.View
import android.widget.TextView
import kotlin.coroutines.Continuation
import ru.eltebex.chat_sdk.entity.EltebexForm

/**
 * Binds one list-field row of form formId on each FormStateEvent; the ObjectRef holders carry the
 * last applied field, parent and state between events.
 */
internal class ItemListBindCoroutine(
    private val formId: Long,
    private val fieldState: ObjectRef<EltebexForm.Field.List?>,
    private val parentFieldState: ObjectRef<EltebexForm.Field.List?>,
    private val formStateHolder: ObjectRef<EltebexForm.State?>,
    private val holder: FormItemViewHolder,
    private val fieldKey: FormItem,
    completion: Continuation<ItemListBindCoroutine>?
) : SuspendLambda(2, completion), Function2<FormStateEvent, Continuation<Unit>, Any?> {
    private var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val i = ItemListBindCoroutine(formId, fieldState, parentFieldState, formStateHolder, holder, fieldKey, completion as Continuation<ItemListBindCoroutine>?)
        i.scope = value
        return i as Continuation<Unit>
    }

    override fun invoke(p1: FormStateEvent, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ItemListBindCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        ResultKt.throwOnFailure(result)
        // No rebind happens when the event holds no form for formId.
        val form = (scope as FormStateEvent).forms[formId]
        if (form != null) {
            // first throws if no field matches the fieldId, and the casts fail unless fieldKey is
            // a ListItem and the field is a List.
            val field = form.fields.first { field -> field.id == (fieldKey as FormItem.ListItem).fieldId } as EltebexForm.Field.List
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
                val tvTitle: TextView = holder.binding.tvTitle
                val selected = field.selected
                // An unselected field shows its name, plus a red asterisk after a thin space when
                // required; a selected one shows the choice.
                tvTitle.text = if (selected == null) {
                    Html.fromHtml(field.name + if (field.required) "&thinsp;<font color=#ff0000>*</font>" else "")
                } else {
                    selected.name
                }
                tvTitle.setTextColor(if (enabled) holder.textColorEnabled else holder.textColorDisabled)
                holder.binding.lFrame.setBackgroundResource(if (field.hasError) holder.backgroundError else holder.backgroundNormal)
                val lClickable: View = holder.binding.lClickable
                lClickable.isClickable = enabled
                lClickable.isFocusable = enabled
                if (enabled) {
                    lClickable.setOnClickListener { holder.onListClick(formId, field) }
                }
            }
        }
        return Unit
    }
}
