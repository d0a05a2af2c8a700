/*
 * Shows an offline form in a RecyclerView and wires the view itself: the constructor installs the
 * adapter and a vertical LinearLayoutManager, and it collects viewModel.b into items. Each row is
 * either a text field or a list field, and the row's layout id serves as its view type. Text rows
 * send typed text to viewModel.updateTextValue and run a per-holder coroutine that shows errors
 * from viewModel.validation.items. List rows show the chosen option and report clicks through
 * onListFieldClick. Titles, error texts and style ids are read once from binding.styleValues at
 * construction.
 */
package com.welvono.app

import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.welvono.app.TextFieldStyle.TextInputViewHolder
import com.welvono.app.TitleValueView.TitleValueHolder
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Model.OfflineFormItem
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Validation.EMAIL_EMPTY
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Validation.EMAIL_FORMAT
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel.Validation.VALUE_EMPTY

class OfflineFormListAdapter(
    recyclerView: RecyclerView,
    binding: ViewStyler,
    private val viewModel: OfflineFormViewModel,
    private val coroutineScope: LifecycleCoroutineScope,
    private val onListFieldClick: (String) -> Unit,
) : RecyclerView.Adapter<OfflineFormListAdapter.BaseFieldViewHolder<*>>() {
    /**
     * These titles replace item.b only for the keys name, email and message.
     */
    private val nameTitle = binding.styleValues.getString(R.attr.eltebex_chat_screen_offline_form_name)
    private val emailTitle = binding.styleValues.getString(R.attr.eltebex_chat_screen_offline_form_email)
    private val messageTitle = binding.styleValues.getString(R.attr.eltebex_chat_screen_offline_form_message)
    private val fieldErrorText = binding.styleValues.getString(
        R.attr.eltebex_chat_screen_offline_form_field_error
    )
    private val emailErrorText = binding.styleValues.getString(
        R.attr.eltebex_chat_screen_offline_form_email_error
    )

    /**
     * Style resource ids passed to inflateBindingFromContainer when text and list rows are
     * created.
     */
    private val textFieldType =
        binding.styleValues.getResourceId(R.attr.eltebex_chat_screen_offline_form_text_field)
    private val listFieldType =
        binding.styleValues.getResourceId(R.attr.eltebex_chat_screen_offline_form_list_field)

    /**
     * Starts empty, so the first emission is reported entirely as an insertion at position 0.
     */
    private var items = listOf<OfflineFormItem>()

    init {
        recyclerView.adapter = this
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // With no item animator, change notifications play no animation and rows are rebound in
        // place. This lets the lastItem check keep a field that is being edited.
        recyclerView.itemAnimator = null

        viewModel.b.collectIn(
            lifecycleScope = coroutineScope,
        ) { items ->
            val oldSize = this.items.size
            this.items = items
            // Every emission rebinds the rows both lists have; text holders keep their field
            // unless the key changed. Rows past the old size are inserted, rows past the new size
            // removed.
            notifyItemRangeChanged(0, minOf(oldSize, items.size))
            // For example, going from 3 to 5 rows rebinds rows 0 to 2 and inserts 2 rows at 3.
            // Going from 5 to 3 rebinds rows 0 to 2 and removes 2 rows at 3.
            if (items.size > oldSize) notifyItemRangeInserted(oldSize, items.size - oldSize)
            if (items.size < oldSize) notifyItemRangeRemoved(items.size, oldSize - items.size)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder maps this layout id back to a holder, and the when covers both item
     * kinds.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is OfflineFormItem.List -> R.layout.eltebex_item_field_list
        is OfflineFormItem.Text -> R.layout.eltebex_item_field_text
    }

    override fun onBindViewHolder(holderText: BaseFieldViewHolder<*>, position: Int) {
        val item = items[position]
        when (holderText) {
            is TextFieldViewHolder -> {
                // The cast holds because this position's view type, the text layout, only ever
                // creates a TextFieldViewHolder.
                item as OfflineFormItem.Text
                // Only rebuild the field when it now shows a different key
                if (holderText.lastItem?.a != item.a) {
                    // Stops the collector started for the previous item; its onCompletion then
                    // clears the error that collector showed.
                    holderText.validationJob?.cancel()
                    holderText.lastItem = item

                    holderText.binding.run {
                        binding.textInput.run {
                            // Only message is multi-line. Name gets word capitals, email the
                            // e-mail variation, and any other key sentence capitals.
                            isSingleLine = item.a != "message"
                            inputType = InputType.TYPE_CLASS_TEXT or when (item.a) {
                                "name" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                                "email" -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                "message" -> {
                                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                }
                                else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            }

                            val title = when (item.a) {
                                "name" -> nameTitle
                                "email" -> emailTitle
                                "message" -> messageTitle
                                else -> item.b
                            }

                            val requiredAsterisk = if (item.c) {
                                // Masking with 0xFFFFFF drops the alpha byte so %06x prints
                                // exactly six digits. For example, 0xFF112233 becomes #112233.
                                String.format("<font color=#%06x> *</font>", textColor2 and 0xFFFFFF)
                            } else ""

                            // The hint is HTML: the title coloured with textColor1, followed by
                            // the asterisk when item.c is true. Html.fromHtml turns it into styled
                            // text.
                            val hint = String.format(
                                "<font color=#%06x>%s</font>",
                                textColor1 and 0xFFFFFF,
                                title
                            ) + requiredAsterisk
                            binding.titleLayout.hint = Html.fromHtml(hint)
                            // The previous key's watcher comes off and the text is set before the
                            // new watcher is added, so the shown value is written back to no key.
                            removeTextChangedListener(holderText.textWatcher)
                            setText(item.d)

                            // The watcher captures this item, so typing sends text under item.a
                            // with showErrors false. It is stored in holderText so the next
                            // rebuild can remove it.
                            addTextChangedListener(TextChangedWatcher { text ->
                                viewModel.updateTextValue(
                                    key = item.a,
                                    text = text,
                                    showErrors = false
                                )
                            }.also { holderText.textWatcher = it })
                        }
                    }

                    // The new Job is a child of the lifecycle scope's Job. It therefore ends with
                    // that scope, yet it can also be cancelled alone when the holder is rebuilt.
                    val validationJob = CoroutineScope(coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext[Job]))
                    holderText.validationJob = validationJob
                    validationJob.launch {
                        // dropWhile skips empty maps only until the first non-empty one. After
                        // that, an empty map passes and clears the error.
                        viewModel.validation.items
                            .dropWhile { validations -> validations.isEmpty() }
                            .map { validations ->
                                validations[item.a] ?: emptyList()
                            }
                            .distinctUntilChanged()
                            .onEach { validations ->
                                withContext(Dispatchers.Main) {
                                    // Only the first validation is shown; the rest wait until it
                                    // is gone.
                                    val validation = validations.firstOrNull()

                                    // A null validation sets no error, which hides any previous
                                    // one.
                                    val errorText = when (validation) {
                                        VALUE_EMPTY -> fieldErrorText.format(item.c)
                                        EMAIL_FORMAT -> emailErrorText
                                        EMAIL_EMPTY -> emailErrorText.format(item.c)
                                        null -> null
                                    }

                                    holderText.binding.run {
                                        binding.titleLayout.error = errorText
                                    }
                                }
                            }
                            .onCompletion {
                                withContext(Dispatchers.Main) {
                                    holderText.binding.binding.titleLayout.error = null
                                }
                            }
                            .collect()
                    }
                }
            }
            is ListFieldViewHolder -> {
                // Unlike text rows, list rows are fully rebound on every bind.
                item as OfflineFormItem.List
                with(holderText.listBinding) {
                    setTitle(item.b, item.c)

                    // An index outside item.d gives null and shows the not-selected string; for
                    // example, index 3 on a list of 3, or -1.
                    val value = item.d.getOrNull(item.e)
                        ?: holderText.binding.rootView.resources.getString(R.string.eltebex_not_selected)

                    setValue(value)
                }

                // The listener is replaced on each bind so a recycled row reports its current
                // item.a.
                holderText.listBinding.binding.clickableContainer.setOnClickListener {
                    onListFieldClick(item.a)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFieldViewHolder<*> {
        return when (viewType) {
            // Any view type other than the two layouts throws RuntimeException.
            R.layout.eltebex_item_field_text -> TextFieldViewHolder(
                parent.inflateBindingFromContainer(
                    R.layout.eltebex_item_field_text,
                    textFieldType,
                    ::TextInputViewHolder
                )
            )
            R.layout.eltebex_item_field_list -> ListFieldViewHolder(
                parent.inflateBindingFromContainer(
                    R.layout.eltebex_item_field_list,
                    listFieldType,
                    ::TitleValueHolder
                )
            )
            else -> throw RuntimeException("Unknown list type")
        }
    }

    abstract class BaseFieldViewHolder<ITEM>(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the state that lets a rebind skip rebuilding a field whose item.a is unchanged.
     */
    inner class TextFieldViewHolder(binding: TextInputViewHolder) : BaseFieldViewHolder<OfflineFormItem.Text>(binding.rootView) {
        val binding = TextFieldStyle(binding)
        /**
         * Null until the first bind, so a new holder always builds its field.
         */
        var lastItem: OfflineFormItem.Text? = null
        /**
         * Cancelled and replaced each time the field is rebuilt for a different item.a.
         */
        var validationJob: CoroutineScope? = null
        /**
         * The watcher that writes this field's text to the key last bound.
         */
        var textWatcher: TextWatcher? = null
    }

    /**
     * Keeps the raw binding for the click container and wraps it in TitleValueView for the title
     * and value.
     */
    inner class ListFieldViewHolder(val binding: TitleValueHolder) : BaseFieldViewHolder<OfflineFormItem.List>(binding.rootView) {
        val listBinding = TitleValueView(binding)
    }
}
