/*
 * Shows the options that viewModel.options(key) returns as a vertical list of checkbox rows and
 * marks the row whose value equals selectedKey. The adapter attaches itself to the given
 * RecyclerView when it is built. A tap only calls viewModel.setSelectedKey. The check mark moves
 * only when modelFlow emits and the collector in init stores the new value and rebinds every row.
 */
package com.welvono.app

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.CheckboxItem.EltebexItemFieldCheckboxBinding
import ru.eltebex.chat_gui.chat.offlineformselector.OfflineFormSelectorPage

internal class OfflineFormSelectorAdapter(
    private val key: String,
    recyclerView: RecyclerView,
    offlineFormSelectorPageBinding: OfflineFormSelectorPage.Binding,
    private val viewModel: ActionQueue,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<OfflineFormSelectorAdapter.CheckboxViewHolder>() {

    private val checkboxAttr = offlineFormSelectorPageBinding.styleValues.getResourceId(R.attr.eltebex_chat_screen_offline_form_selector_checkbox)
    private var selectedKey: String? = null
    /**
     * Read once at construction, so options that change later are not shown.
     */
    private var options: List<String?> = viewModel.options(key)

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this

        // Collection follows lifecycleCoroutineScope. Each emission replaces selectedKey and
        // rebinds all rows, since any row's check state may change.
        viewModel.modelFlow.collectIn(lifecycleCoroutineScope) {
            selectedKey = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        holder.apply {
            val currentKey = options[position]
            // A null option is a real choice, labelled with the "not selected" string.
            checkbox.binding.tvTitle.text = currentKey ?: binding.root.resources.getString(R.string.eltebex_not_selected)
            // Plain equality, so a null option is checked while selectedKey is null, which
            // includes before the first emission.
            checkbox.binding.ivChecked.setImageResource(if (currentKey == selectedKey) checkbox.checkedIcon else checkbox.uncheckedIcon)
            // Captures this row's value, which may be null, so tapping that row asks to clear the
            // selection.
            checkbox.binding.container.setOnClickListener { viewModel.setSelectedKey(currentKey) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder = CheckboxViewHolder(
        parent.inflateBindingFromContainer(R.layout.eltebex_item_field_checkbox, checkboxAttr, ::EltebexItemFieldCheckboxBinding)
    )

    inner class CheckboxViewHolder(val binding: EltebexItemFieldCheckboxBinding) : RecyclerView.ViewHolder(binding.root) {

        val checkbox = CheckboxItem(binding)
    }
}
