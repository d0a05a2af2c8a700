/*
 * Shows a list of users, binding each row's name, avatar and subscribe toggle and reporting clicks
 * through the Listener. The items list is assigned from outside and read at bind and click time,
 * and getItemCount follows its size. onCreateViewHolder wires a row click that looks up the item
 * by the holder's current position. onBindViewHolder calls the base PagingAdapter bind first, then
 * rewires the subscribe button for the user being bound.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.R as UikitR

internal class UserLikesAdapter(
    actions: Listener,
    pagingCallback: ReactionCallbacks
) : PagingAdapter(pagingCallback) {

    private val actions: Listener = actions

    interface Listener {
        fun onSubscribeClick(item: LikeUser)

        fun onFollowClick(item: LikeUser)

        fun onProfileClick(item: LikeUser)
    }

    inner class UserLikeViewHolder(val binding: UserLikeBinding) :
        RecyclerView.ViewHolder(binding.root)

    var items: List<LikeUser> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is cast unchecked to UserLikeViewHolder.
        holder as UserLikeViewHolder
        super.onBindViewHolder(holder, position)
        val user = items[position]
        with(holder.binding) {
            // Clears any listener left from a recycled row before its state is reset.
            subscribeButton.setOnClickListener(null)
            // A null subscribed value hides the button and leaves it unchecked.
            subscribeButton.isVisible = user.subscribed != null
            subscribeButton.isChecked = user.subscribed ?: false
            subscribeButton.setOnClickListener {
                // A subscribed user is unsubscribed, any other is followed.
                if (user.subscribed == true) actions.onSubscribeClick(user) else actions.onFollowClick(user)
            }
            // A null or empty avatar URL falls back to the default drawable. Otherwise the image
            // is requested square, sized by the avatar_size dimension.
            if (user.avatarUrl.isNullOrEmpty()) {
                avatarImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        UikitR.drawable.default_profile_avatar,
                    )
                )
            } else {
                val size = holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.avatar_size
                )
                avatarImageView.loadImage(
                    Uri.parse(user.avatarUrl),
                    size,
                    size,
                    false
                )
            }
            nameTextView.text = user.name
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.view_user_like,
            parent,
            false
        )
        return UserLikeViewHolder(UserLikeBinding.bind(view)).apply {
            itemView.setOnClickListener {
                // getOrNull ignores clicks at positions outside items, such as NO_POSITION (-1)
                // while a row is being removed.
                items.getOrNull(adapterPosition)?.let {
                    actions.onProfileClick(it)
                }
            }
        }
    }
}
