/*
 * Inflates WidgetItemBinding for every view type and wraps it in FeedItemViewHolder3 with the
 * actions and the showOwnContent flag. The actions interface combines reaction callbacks with the
 * holder's own actions, so one object serves both.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvono.platform.uikit.databinding.WidgetItemBinding

class ProfileRepeatsAdapter(
    val showOwnContent: Boolean,
    private val actions: ProfileRepeatsActions
) : ProfileItemAdapter(actions) {

    interface ProfileRepeatsActions : ReactionCallbacks, FeedItemViewHolder3.Actions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val binding = WidgetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedItemViewHolder3(actions, binding, showOwnContent)
    }
}
