/*
 * Shows a paged list of UserShortDto rows, each with an avatar, a nickname, an optional name and a
 * subscribe toggle. Holders are built by looking up each child view by id, and the diff callback
 * matches rows by id and compares their contents with ==. Clicks go to SubscriberActions: the
 * toggle subscribes and the row opens the user. currentUserId is copied into each holder when it
 * is created, so it must be set before the list first creates holders.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.modules.subscription.SubscribeButton
import uikit.ESNImageView

class SubscriberListAdapter(val actions:SubscriberActions) :
    PagingAdapter2<SubscriberListAdapter.SubscriberViewHolder>(diffCallback) {
    /**
     * Copied into each new SubscriberViewHolder; holders created before a change keep the old
     * value.
     */
    var currentUserId = 0L
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<UserShortDto>() {
            override fun areItemsTheSame(oldItem: UserShortDto, newItem: UserShortDto): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: UserShortDto, newItem: UserShortDto): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: SubscriberViewHolder, position: Int) {
        // The cast assumes every item in the paged list is a UserShortDto.
        val dto = getItem(position) as UserShortDto
        with(holder.binding) {

            subscribeButton.setOnClickListener(null)
            // The current user cannot subscribe to themselves
            subscribeButton.isVisible = (holder.userId != dto.id)
            val avatarUrl = dto.avatar
            // A null or empty URL falls back to the bundled default avatar drawable; otherwise the
            // image loads at the avatar view's current width and height.
            if (avatarUrl.isNullOrEmpty()) {
                avatar.setImageDrawable(
                    DrawableLoader.Impl.load(
                        root.context,
                        com.welvono.platform.uikit.R.drawable.default_profile_avatar
                    )
                )
            } else {
                holder.binding.avatar.loadImage(Uri.parse(avatarUrl), avatar.width, avatar.height, false)
            }
            title.text = dto.nickName
            // The subtitle hides when name is null or empty, and a null name sets empty text so a
            // recycled row does not show its previous name.
            subtitle.isVisible = !dto.name.isNullOrEmpty()
            subtitle.text = dto.name ?: ""
            // A null isSubscribed shows as unchecked.
            subscribeButton.isChecked = dto.isSubscribed==true
            subscribeButton.setOnClickListener {
                // Passes the id stored in the holder, not the row's id, together with the row.
                actions.subscribe(holder.userId, dto)
            }
            root.setOnClickListener {
                actions.openUser(dto)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_subcription, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.avatar
        val avatar = BindingUtils.findChildView(R.id.avatar, view) as ESNImageView?
        if (avatar != null) {
            // missingId moves forward before each lookup, so when the nesting falls through it
            // names the first absent view in the order avatar, subscribeButton, subtitle, title;
            // if only subtitle is missing, it is R.id.subtitle.
            missingId = R.id.subscribeButton
            val subscribeButton = BindingUtils.findChildView(R.id.subscribeButton, view) as SubscribeButton?
            if (subscribeButton != null) {
                missingId = R.id.subtitle
                val subtitle = BindingUtils.findChildView(R.id.subtitle, view) as TextView?
                if (subtitle != null) {
                    missingId = R.id.title
                    val title = BindingUtils.findChildView(R.id.title, view) as TextView?
                    if (title != null) {
                        val binding = SubscriberItemBinding(
                            view as ConstraintLayout,
                            avatar,
                            subscribeButton,
                            subtitle,
                            title
                        )
                        // All four children were found, so the root is cast to ConstraintLayout
                        // and the current user id is captured now.
                        return SubscriberViewHolder(binding, actions, currentUserId)
                    }
                }
            }
        }
        // Reached only when a child view was null; the message uses that view's full resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Holds the bound views plus the actions and user id supplied at creation; binding compares
     * userId with each row's id to hide the subscribe button on the current user's row.
     */
    class SubscriberViewHolder(
        val binding: SubscriberItemBinding,
        val actions: SubscriberActions,
        val userId: Long
    ) : RecyclerView.ViewHolder(binding.root)
}
