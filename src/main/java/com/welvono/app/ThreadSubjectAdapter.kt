/*
 * Shows thread subjects as rows with a name and a checkbox whose state comes from the selection
 * tracker. Items are keyed by id for stable ids, diffing and selection. The only view type is the
 * row layout, which onCreateViewHolder inflates directly and hands to each holder along with the
 * tracker.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class ThreadSubjectAdapter : ListAdapter<ThreadSubjectModel, RecyclerView.ViewHolder>(ThreadSubjectDiffCallback()) {

    init {
        // Stable ids let RecyclerView match rows to the Long ids from getItemId.
        setHasStableIds(true)
    }

    /**
     * Must be assigned before the first view holder is created, or onCreateViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectionTracker: SelectionTracker<Long>

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_thread_subject
    }

    override fun getItemId(position: Int): Long {
        // An item without an id reports NO_ID.
        return getItem(position).id ?: RecyclerView.NO_ID
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectableViewHolder
        val item = getItem(position)
        if (item != null) {
            val itemView = holder.itemView
            // A missing checkbox or name view throws NullPointerException naming the resource, and
            // the cast below fails unless the row root is a ConstraintLayout.
            val checkbox = ViewBindings.findChildViewById<AppCompatCheckBox>(itemView, R.id.checkbox)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.checkbox)
                )
            val name = ViewBindings.findChildViewById<TextView>(itemView, R.id.name)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.name)
                )
            itemView as ConstraintLayout
            holder.selectionKey = item.id
            val isChecked = holder.selectionTracker.isSelected(item.id)
            name.text = item.name
            checkbox.isChecked = isChecked
            return
        }
        holder.selectionKey = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        return SelectableViewHolder(view, selectionTracker)
    }

    class ThreadSubjectDiffCallback : DiffUtil.ItemCallback<ThreadSubjectModel>() {

        override fun areItemsTheSame(
            oldItem: ThreadSubjectModel,
            newItem: ThreadSubjectModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ThreadSubjectModel,
            newItem: ThreadSubjectModel
        ): Boolean {
            // Contents compare only the name, so a change in another field, with the same id and
            // name, does not rebind the row.
            return oldItem.name == newItem.name
        }
    }
}
