// Stand-in for the support chat SDK GUI's text field holder and form button click (the SDK and its
// GUI are not served by any registry), as the SDK's own EltebexFormAdapter, TextViewHolderBindCoroutine,
// TextFieldChangeHandler and ButtonStateUpdater use them.
package com.welvono.app

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import ru.eltebex.chat_sdk.entity.EltebexForm

/** A text field of a form: its text goes to the view model; its look follows the form's state. */
class TextFormItemViewHolder(
    val binding: EltebexFormAdapter.EditTextViewHolder,
    val onEvent: (MessagesViewModel.Event) -> Unit,
) : ScopedViewHolder(binding.rootView) {
    val enabledTextColor = binding.styleValues.getColor(R.attr.eltebex_text_color_1)
    val disabledTextColor = binding.styleValues.getColor(R.attr.eltebex_text_color_2)
    val defaultBackgroundRes = binding.styleValues.getResourceId(R.attr.eltebex_drawable_1)
    val errorBackgroundRes = binding.styleValues.getResourceId(R.attr.eltebex_drawable_2)
    private var watcher: TextChangedWatcher? = null

    override fun bind(value: Long, item: EltebexFormAdapter.FormItem, scope: CoroutineScope, stateFlow: MutableStateFlow<Any?>) {
        super.bind(value, item, scope, stateFlow)
        item as EltebexFormAdapter.FormItem.ItemText
        val state = MutableStateRef<EltebexForm.State>()
        val field = MutableStateRef<EltebexForm.Field.Text>()
        val form = (stateFlow.value as MessagesViewModel.FormStateEvent).forms[value]
        binding.editText.removeTextChangedListener(watcher)
        binding.editText.setText((form?.fields?.find { it.id == item.fieldId } as? EltebexForm.Field.Text)?.value)
        watcher = TextChangedWatcher(TextFieldChangeHandler(onEvent, value, field))
        binding.editText.addTextChangedListener(watcher)
        val coroutine = TextViewHolderBindCoroutine(value, state, field, this, item)
        OnEachFlow({ coroutine(it as MessagesViewModel.FormStateEvent) }, stateFlow).launchIn(viewScope)
    }
}

/** The form's button ([kind] 1): sends the form, or loads it again after it failed to load. */
internal class FormClickListener(private val holder: FormViewHolder, private val formId: Long, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = holder.onEvent(MessagesViewModel.Event.FormClicked(formId))
}
