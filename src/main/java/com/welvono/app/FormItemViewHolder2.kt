package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.eltebex.chat_sdk.entity.EltebexForm

class FormItemViewHolder2(
    private val binding: EltebexFormAdapter.CheckBoxViewHolder,
    private val onEvent: MessagesEventAdapter
) : ScopedViewHolder(binding.root) {

    /**
     * Drawables and colours are resolved once per holder rather than on every bind.
     */
    private val drawableAttr1 = binding.styler.resolveDrawable(R.attr.eltebex_drawable_1)
    private val drawableAttr2 = binding.styler.resolveDrawable(R.attr.eltebex_drawable_2)
    private val drawableAttr3 = binding.styler.resolveDrawable(R.attr.eltebex_drawable_3)
    private val drawableAttr4 = binding.styler.resolveDrawable(R.attr.eltebex_drawable_4)

    private val textColorAttr1 = binding.styler.resolveColor(R.attr.eltebex_text_color_1)
    private val textColorAttr2 = binding.styler.resolveColor(R.attr.eltebex_text_color_2)

    /**
     * Each call starts a new collector in scope, and it keeps running until scope is cancelled.
     */
    override fun bind(
        id: Long,
        item: EltebexFormAdapter.FormItem,
        scope: CoroutineScope,
        stateFlow: MutableStateFlow<Any?>
    ) {
        // Any item other than a CheckBoxItem throws ClassCastException here.
        item as EltebexFormAdapter.FormItem.CheckBoxItem

        var formCheckBox =
            MutableStateRef<EltebexForm.Field.CheckBox>()
        
        var state = MutableStateRef<EltebexForm.State>()

        // Re-render this checkbox whenever the shared form state changes
        stateFlow.onEach { value ->
            val formState = value as? EltebexForm.State ?: return@onEach
            // Values that are not EltebexForm.State are skipped. State is reassigned only when the
            // value differs, so repeated equal emissions leave it untouched.
            if (formState != state.value) {
                state.value = formState
            }
        }.launchIn(scope)
    }

    companion object {
        val VIEW_TYPE = 0
    }
}
