/*
 * Binds a form's list field to a row by launching a coroutine that reacts to each value of the
 * row's state flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.launchIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import ru.eltebex.chat_sdk.entity.EltebexForm

class FormItemViewHolder(
    val binding: EltebexFormAdapter.ListViewHolder,
    onEvent: MessagesEventHandler,
) : ScopedViewHolder(binding.rootView) {

    val onEvent: (MessagesViewModel.Event) -> Unit = onEvent

    /**
     * Theme colors and drawables are read once per holder, so every bind reuses them.
     */
    val textColor1 = binding.styleValues.getColor(R.attr.eltebex_text_color_1)
    val textColor2 = binding.styleValues.getColor(R.attr.eltebex_text_color_2)
    val drawable1 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_1)
    val drawable2 = binding.styleValues.getResourceId(R.attr.eltebex_drawable_2)

    override fun bind(
        id: Long,
        item: EltebexFormAdapter.FormItem,
        scope: CoroutineScope,
        flow: MutableStateFlow<Any?>
    ) {
        // The cast throws for any other FormItem kind, so this holder must only be bound with
        // ItemList items.
        item as EltebexFormAdapter.FormItem.ItemList
        // New references are created on each bind and handed to ItemListBindCoroutine together
        // with this holder and the item.
        val field = MutableStateRef<EltebexForm.Field.List?>()
        val form = MutableStateRef<EltebexForm.Field.List?>()
        val state = MutableStateRef<EltebexForm.State?>()

        val block = ItemListBindCoroutine(id, field, form, state, this, item)

        // launchIn ties the collection to the passed scope, so it stops when that scope is
        // cancelled.
        OnEachFlow(block, flow).launchIn(scope)

    }
}
