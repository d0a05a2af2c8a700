/*
 * Binds a checkbox form row to a shared form-state flow. The holder resolves its drawables and
 * text colors from the binding's style values once, when it is built. Each bind starts a collector
 * in the given scope, which hands every emitted state to a redraw continuation.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.eltebex.chat_sdk.entity.EltebexForm

class FormItemViewHolder2(
    val binding: EltebexFormAdapter.CheckBoxViewHolder,
    val onEvent: MessagesEventAdapter
) : ScopedViewHolder(binding.rootView) {

    val drawableAttr1 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_1)
    val drawableAttr2 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_2)
    val drawableAttr3 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_3)
    val drawableAttr4 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_4)

    val textColorAttr1 = binding.styleValues.getColor(R.attr.eltebex_text_color_1)
    val textColorAttr2 = binding.styleValues.getColor(R.attr.eltebex_text_color_2)

    override fun bind(
        id: Long,
        item: EltebexFormAdapter.FormItem,
        scope: CoroutineScope,
        stateFlow: MutableStateFlow<Any?>
    ) {
        // Only checkbox items may reach this holder, and any other FormItem subtype throws
        // ClassCastException here.
        item as EltebexFormAdapter.FormItem.ItemCheckBox

        // These refs are created for each bind and passed to every invocation, so the continuation
        // remembers the last field and state across emissions.
        var formCheckBox =
            MutableStateRef<EltebexForm.Field.CheckBox?>()
        
        var state = MutableStateRef<EltebexForm.State?>()

        // Re-render this checkbox whenever the shared form state changes
        stateFlow.onEach { value ->
            // The continuation redraws only when this field or the form state differs from the last.
            CheckBoxBindContinuation(id, formCheckBox, state, this, item).invoke(value as MessagesViewModel.FormStateEvent)
        }.launchIn(scope)
    }

    companion object {
        val VIEW_TYPE = 0
    }
}
