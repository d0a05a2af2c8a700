/*
 * A RecyclerView adapter that shows FeedThreadState users with their name and avatar and reports
 * taps through UserActions. submitList diffs the old list against the new one and dispatches the
 * changes before it replaces the backing list. Each bind reads its item from that list.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.platform.uikit.R as UikitR

class UserListAdapter2(private val actions: UserActions) : PagingAdapter(actions) {
    private val items = ArrayList<FeedThreadState>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitList(data: List<FeedThreadState>) {
        // A copy of the old items is taken so the diff compares against the state before clear and
        // addAll overwrite it.
        val oldList = items.toList()
        DiffUtil
            .calculateDiff(ListDiffCallback(oldList, data), true)
            .dispatchUpdatesTo(this)
        items.clear()
        items.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = UserViewBinding.inflate(inflater, parent, false)
        return UserViewHolder(viewBinding, actions)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // onCreateViewHolder only ever creates UserViewHolder, so this cast holds for every bound
        // holder.
        holder as UserViewHolder
        val userInfo = items[position]
        holder.binding.apply {
            nameTextView.text = userInfo.name
            val context = avatarImageView.context
            val imagePath = userInfo.avatarUrl
            // Avatars are loaded at a square size taken from user_avatar_size; a null or empty
            // avatarUrl shows the default profile drawable instead.
            val defaultViewSize = context.resources.getDimensionPixelSize(R.dimen.user_avatar_size)
            val viewWidth = defaultViewSize
            val viewHeight = defaultViewSize
            val imageLoader = avatarImageView
            if (imagePath.isNullOrEmpty()) imageLoader.setImageDrawable(
                ContextCompat.getDrawable(context, UikitR.drawable.default_profile_avatar)
            ) else {
                imageLoader.loadImage(Uri.parse(imagePath), viewWidth, viewHeight, false)
            }
        }
        // The listener captures the item bound at this position, so a tap reports that user until
        // the holder is bound again.
        holder.binding.root.setOnClickListener {
            holder.actions.onUserClick(userInfo)
        }
    }

    class UserViewHolder(
        val binding: UserViewBinding,
        val actions: UserActions
    ) : RecyclerView.ViewHolder (binding.root ) {

        companion object {
            const val defaultViewType = 0
        }
    }

    interface UserActions : ReactionCallbacks {
        fun onUserClick(user: FeedThreadState)
    }

}
