/*
 * Binds one button row of a chat form. A row without a button follows the form's state through a
 * shared state flow and recolours the card and progress bar to match. A row with a button shows
 * the button's name and forwards clicks as FormButtonClick events. Colours are read once from
 * style attributes when the holder is built. The state collection is launched in the
 * caller-supplied viewScope, so it runs as long as that scope does.
 */
package com.welvono.app

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.welvono.app.MessagesViewModel.Event.FormButtonClick
import ru.eltebex.chat_sdk.entity.EltebexForm

internal class FormViewHolder(
    val binding: EltebexFormAdapter.ButtonViewHolder,
    val onEvent: (MessagesViewModel.Event) -> Unit,
) : ScopedViewHolder(
    binding.rootView
) {

    val textColor1 = binding.styleValues.getString(R.attr.eltebex_text_1)
    val textColor2 = binding.styleValues.getString(R.attr.eltebex_text_2)
    val textColor3 = binding.styleValues.getString(R.attr.eltebex_text_3)

    val backgroundColor1 = binding.styleValues.getColor(R.attr.eltebex_background_color_1)
    val backgroundColor2 = binding.styleValues.getColor(R.attr.eltebex_background_color_2)
    val backgroundColor3 = binding.styleValues.getColor(R.attr.eltebex_background_color_3)

    init {
        binding.progressBar.visibility = View.INVISIBLE
    }


    override fun bind(id: Long, item: EltebexFormAdapter.FormItem, viewScope: CoroutineScope, stateFlow: MutableStateFlow<Any?>) {
        // The cast is unconditional, so any item other than ItemButton throws ClassCastException.
        item as EltebexFormAdapter.FormItem.ItemButton

        val button = item.button

        if (button == null) {
            // Clearing the text and click listener keeps nothing from a button this holder showed
            // earlier.
            binding.titleView.text = null
            binding.titleView.setOnClickListener(null)
            // Starts as null, so the first non-null state always triggers a redraw.
            var oldState: EltebexForm.State? = null
            val buttonState = MutableStateRef<EltebexForm.State>()
            stateFlow.onEach { event ->
                ButtonStateUpdater(id, buttonState, this, null).invoke(event, null)
                // Each emission is cast to FormStateEvent, and the event is skipped when the map
                // has no entry for this id or the entry's state is null.
                val state = (event as MessagesViewModel.FormStateEvent).forms[id]?.state ?: return@onEach
                // Redraw only when the form state has changed
                if (oldState != state) {
                    oldState = state
                    // Ready or failed states use colour 1, SENT uses colour 3, and pending states
                    // use colour 2 with the spinner visible.
                    when (state) {
                        EltebexForm.State.LOADED,
                        EltebexForm.State.LOADING_FAILED,
                        EltebexForm.State.SENDING_FAILED -> {
                            binding.buttonCard.setCardBackgroundColor(backgroundColor1)
                            binding.progressBar.visibility = View.INVISIBLE
                        }
                        EltebexForm.State.SENT -> {
                            binding.buttonCard.setCardBackgroundColor(backgroundColor3)
                            binding.progressBar.visibility = View.INVISIBLE
                        }
                        EltebexForm.State.NOT_LOADED,
                        EltebexForm.State.LOADING,
                        EltebexForm.State.SENDING -> {
                            binding.buttonCard.setCardBackgroundColor(backgroundColor2)
                            binding.progressBar.visibility = View.VISIBLE
                        }
                    }
                }
            }.launchIn(viewScope)
        } else {
            binding.buttonCard.setCardBackgroundColor(backgroundColor1)
            // GONE rather than INVISIBLE, so the hidden spinner takes no layout space in this
            // branch.
            binding.progressBar.visibility = View.GONE

            binding.titleView.text = button.name
            binding.titleView.setOnClickListener { onEvent(FormButtonClick(button, id)) }
        }
    }


    companion object {
        const val TYPE = 0
    }
}
