package com.welvono.app

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.eltebex.chat_sdk.entity.EltebexForm

internal class FormViewHolder(
    private val binding: EltebexFormAdapter.ButtonViewHolder,
    private val onEvent: (EltebexChatEventsJava) -> Unit,
) : ScopedListAdapter.ScopedViewHolder<EltebexFormAdapter.FormItem, EltebexForm.State>(
    binding.root
) {

    private val textColor1 = binding.styler.attrString(R.attr.eltebex_text_1)
    private val textColor2 = binding.styler.attrString(R.attr.eltebex_text_2)
    private val textColor3 = binding.styler.attrString(R.attr.eltebex_text_3)

    private val backgroundColor1 = binding.styler.attrColor(R.attr.eltebex_background_color_1)
    private val backgroundColor2 = binding.styler.attrColor(R.attr.eltebex_background_color_2)
    private val backgroundColor3 = binding.styler.attrColor(R.attr.eltebex_background_color_3)

    init {
        binding.progressBar.visibility = View.INVISIBLE
    }


    override fun bind(id: Long, item: EltebexFormAdapter.FormItem, viewScope: CoroutineScope, stateFlow: MutableStateFlow<EltebexForm.State>) {
        // Any item other than ButtonItem throws ClassCastException here, so this holder must only
        // be bound to button items.
        item as EltebexFormAdapter.FormItem.ButtonItem

        val button = item.button

        // With no button, the view shows the form state instead: card colour and the spinner
        // follow every emission of stateFlow.
        if (button == null) {
            // Local to this bind, so the first emission after a rebind is always drawn.
            var oldState: EltebexForm.State? = null
            stateFlow.onEach { state: EltebexForm.State ->
                // Redraw only when the form state has changed
                if (oldState != state) {
                    oldState = state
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
                        // Not-loaded, loading and sending share the busy look: second background
                        // colour and a visible spinner.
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
            // GONE frees the spinner's space, while the state-driven path uses INVISIBLE so the
            // card keeps its size as the spinner toggles.
            binding.progressBar.visibility = View.GONE

            binding.titleView.text = button.name
            binding.titleView.setOnClickListener { onEvent(FormButtonClick(button, item.groupUuid)) }
        }
    }


    companion object {
        const val TYPE = 0
    }
}
