/*
 * Turns a click on an ElteBex form field into a MessagesViewModel event for the owning view
 * holder. A checkbox click sends the field with checked flipped and hasError cleared, and a list
 * click reports the list field. The constructor used sets kind, which decides how onClick casts
 * the shared fields.
 */
package com.welvono.app

import android.view.View
import ru.eltebex.chat_sdk.entity.EltebexForm

/**
 * Клик по полю формы ElteBex: переключает чекбокс или передаёт клик по списку.
 */
class FormFieldClickListener : View.OnClickListener {
    /**
     * For a list click, item is the holder and payload the list field; for a checkbox, the field
     * and the holder trade places.
     */
    private val item: Any
    private val id: Long
    private val payload: Any

    private val kind: Int

    constructor(holder: FormItemViewHolder, id: Long, list: EltebexForm.Field.List) {
        kind = 1
        this.item = holder
        this.id = id
        this.payload = list
    }

    constructor(field: EltebexForm.Field.CheckBox, item: FormItemViewHolder2, id: Long) {
        kind = 0
        this.item = field
        this.payload = item
        this.id = id
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val field = item as EltebexForm.Field.CheckBox
                val holder = this.payload as FormItemViewHolder2
                holder.onEvent(
                    MessagesViewModel.Event.CheckBoxChanged(id, field.copy(hasError = false, checked = !field.checked)),
                )
            }

            else -> {
                val holder = item as FormItemViewHolder
                val list = this.payload as EltebexForm.Field.List
                holder.onEvent(MessagesViewModel.Event.ListClicked(id, list))
            }
        }
    }
}
