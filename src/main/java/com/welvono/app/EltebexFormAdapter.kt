package com.welvono.app

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.eltebex.chat_sdk.entity.EltebexForm
import ru.eltebex.chat_sdk.entity.EltebexMessageAgentText

class EltebexFormAdapter(
    recyclerView: RecyclerView,
    private val viewModel: MessagesViewModel,
    private val lifecycleScope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last form passed to updateForm; its id and state decide between a DiffUtil update and a full
     * reset.
     */
    var form: EltebexForm? = null

    var buttons: List<EltebexMessageAgentText.Button> = emptyList()
    var items: List<FormItem> = emptyList()

    var formVersion = 0L
    /**
     * Scope handed to every holder on bind.
     */
    var itemFlow: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        // Attach this adapter and its layout manager to the RecyclerView
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) { override fun canScrollVertically() = false }
        recyclerView.adapter = this
    }

    /**
     * Updates the form and rebuilds the list of items.
     *
     * The items are a leading button item and one item per form field (only when a form is
     * given), followed by one item per button. A different form, or no form at all, resets the
     * whole list with `notifyDataSetChanged`; a change of the same form's state or items is
     * applied through DiffUtil.
     *
     * @param newForm The new form data to update the RecyclerView with. Can be null if the form is not available.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateForm(newForm: EltebexForm?) {
        val oldForm = form  // Store the old form data for comparison later.
        form = newForm      // Update the current form with the new form data.
        // Captured before items is reassigned, because FormDiffCallback reads the new list from
        // adapter.items.
        val oldItems = items  // Keep a reference to the old items for the diff.

        // Buttons are read only here, so assigning buttons alone shows nothing until the next
        // updateForm.
        val buttonItems = buttons.map { FormItem.ItemButton(it) }

        val formItems: List<FormItem> = if (newForm == null) {
            emptyList()
        } else {
            // Based on the state of the form, generate the appropriate list of items.
            val fieldItems: List<FormItem> = when (newForm.state) {
                // The placeholder is still added in these states, e.g. a loading form with two
                // buttons gives three items.
                EltebexForm.State.NOT_LOADED, EltebexForm.State.LOADING_FAILED, EltebexForm.State.LOADING -> emptyList()  // For these states, no fields are shown
                else -> {
                    // Map each field of the form to its respective item type
                    newForm.fields.map { field ->
                        when (field) {
                            is EltebexForm.Field.CheckBox -> FormItem.ItemCheckBox(field.id)  // CheckBox field
                            is EltebexForm.Field.List -> FormItem.ItemList(field.id)          // List field
                            is EltebexForm.Field.Text -> FormItem.ItemText(field.id)          // Text field
                        }
                    }
                }
            }
            // Example: a loaded form with a text and a checkbox field plus one button gives
            // placeholder, text, checkbox, button, four items.
            listOf<FormItem>(FormItem.ButtonItemPlaceholder) + fieldItems
        }

        // Buttons always come last; with a null form the list holds only the buttons.
        items = formItems + buttonItems

        // Same id, same state and the same items send no notification.
        if (newForm != null && oldForm != null && oldForm.id == newForm.id) {
            // Same form: a state or item change is applied through DiffUtil
            if (oldForm.state != newForm.state || oldItems != items) {
                // Create a diff callback to calculate the differences between oldItems and the new items
                val diff = FormDiffCallback(oldItems, this)
                // Calculate the differences between the old and new items using DiffUtil
                val diffResult = DiffUtil.calculateDiff(diff, true)
                // Apply the differences to update only the changed items in the RecyclerView
                diffResult.dispatchUpdatesTo(this)
            }
        } else {
            // The form has changed entirely or is missing, so reset all data
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the layout id, so every layout here must also be handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].let {
        when (it) {
            is FormItem.ItemButton -> R.layout.eltebex_chat_message_item_button
            is FormItem.ItemText -> R.layout.eltebex_chat_message_item_text
            is FormItem.ItemCheckBox -> R.layout.eltebex_chat_message_item_checkbox
            is FormItem.ItemList -> R.layout.eltebex_chat_message_item_itemlist
        }
    }

    /**
     * Every holder built below must be a ScopedViewHolder or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ScopedViewHolder).bind(
            value = formVersion,
            item = items[position],
            scope = itemFlow,
            stateFlow = viewModel.context,
        )
    }

    /**
     * Any view type not listed throws RuntimeException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        R.layout.eltebex_chat_message_item_button -> FormViewHolder(
            parent.inflateBindingFromContainer(
                R.layout.eltebex_chat_message_item_button,
                R.style.Eltebex_Chat_Message_Text_Button,
                ::ButtonViewHolder
            ),
            MessagesEventRef(this.viewModel),
        )
        R.layout.eltebex_chat_message_item_text -> TextFormItemViewHolder(
            parent.inflateBindingFromContainer(
                R.layout.eltebex_chat_message_item_text,
                R.style.Eltebex_Chat_Message_Text_Field_Text,
                ::EditTextViewHolder
            ),
            MessagesEventInvoker(this.viewModel),
        )
        R.layout.eltebex_chat_message_item_checkbox -> FormItemViewHolder2(
            parent.inflateBindingFromContainer(
                R.layout.eltebex_chat_message_item_checkbox,
                R.style.Eltebex_Chat_Message_Text_Field_CheckBox,
                ::CheckBoxViewHolder
            ),
            MessagesEventAdapter(this.viewModel),
        )
        R.layout.eltebex_chat_message_item_itemlist -> FormItemViewHolder(
            parent.inflateBindingFromContainer(
                R.layout.eltebex_chat_message_item_itemlist,
                R.style.Eltebex_Chat_Message_Text_Field_List,
                ::ListViewHolder
            ),
            MessagesEventHandler(this.viewModel),
        )
        else -> throw RuntimeException("Unknown view type: $viewType")
    }

    class EditTextViewHolder(view: View, attrId: Int) : ViewStyler(view, attrId) {
        val editText: EditText = view.findViewById(R.id.et_text)
    }

    class CheckBoxViewHolder(view: View, attrId: Int) : ViewStyler(view, attrId) {
        val textView: TextView = view.findViewById(R.id.tv_text)
        val checkedIcon: ImageView = view.findViewById(R.id.iv_checked)
    }

    class ListViewHolder(view: View, attrId: Int) : ViewStyler(view, attrId) {
        val textView: TextView = view.findViewById(R.id.tv_text)
        val frameView: View = view.findViewById(R.id.l_frame)
        val clickableView: View = view.findViewById(R.id.l_clickable)
    }

    sealed interface FormItem {
        /**
         * A null button marks the form's leading placeholder item.
         */
        data class ItemButton(val button: EltebexMessageAgentText.Button?) : FormItem

        data class ItemText(val fieldId: String) : FormItem

        data class ItemCheckBox(val fieldId: String) : FormItem

        data class ItemList(val fieldId: String) : FormItem

        companion object {
            // Leading button item of a form, bound to no agent button
            val ButtonItemPlaceholder: FormItem get() = ItemButton(null)
        }
    }

    class ButtonViewHolder(view: View, attrId: Int) : ViewStyler(view, attrId) {
        val buttonCard: CardView = view.findViewById(R.id.l_btn)
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val progressBar: ProgressBar = view.findViewById(R.id.pb_loading)
    }

    /**
     * Must be created after items holds the new list, since the new side is read from the adapter.
     */
    private class FormDiffCallback(
        private val oldList: List<FormItem>,
        private val adapter: EltebexFormAdapter,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = adapter.items.size

        /**
         * Any old item matches any new one, so changes show up as item changes and only the length
         * difference becomes inserts or removals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = adapter.items[newItemPosition]

            return when (oldItem) {
                is FormItem.ItemButton -> newItem is FormItem.ItemButton && oldItem == newItem
                is FormItem.ItemText -> newItem is FormItem.ItemText && oldItem.fieldId == newItem.fieldId
                is FormItem.ItemCheckBox -> newItem is FormItem.ItemCheckBox && oldItem.fieldId == newItem.fieldId
                is FormItem.ItemList -> newItem is FormItem.ItemList && oldItem.fieldId == newItem.fieldId
            }
        }
    }
}
