/*
 * Adapter for profile threads whose rows are WidgetItemViewHolders, each built on a new
 * WidgetItemBinding with the shared callbacks and the editable flag.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.databinding.WidgetItemBinding

class ProfileThreadsAdapter(val isEditable: Boolean, actions: ThreadCallbacks) : BaseProfileThreadsAdapter<WidgetItemViewHolder>(actions) {

    val actions: ThreadCallbacks = actions
    /**
     * Combines reaction and widget item callbacks so one object serves the base adapter and every
     * row.
     */
    interface ThreadCallbacks : ReactionCallbacks, WidgetItemViewHolder.WidgetItemCallbacks

    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): RecyclerView.ViewHolder {
        // The view is inflated without attaching, as RecyclerView adds rows itself.
        return WidgetItemViewHolder(actions, WidgetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), isEditable)
    }
}
