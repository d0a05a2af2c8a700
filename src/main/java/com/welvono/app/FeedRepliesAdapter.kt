/*
 * Shows feed replies in a RecyclerView, one row per FeedReplyItem, and sends user and row taps to
 * the single Actions object that every ViewHolder shares. submitItems diffs the new list against a
 * snapshot of the current one and then replaces the backing list that the other callbacks read by
 * position. The row whose childIndex matches the item's currentChildIndex is tinted gray.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.modules.feed.core.ui.FeedRepliesDialog
import com.welvono.platform.uikit.extension.dp

class FeedRepliesAdapter(
    actions: Actions
) : RecyclerView.Adapter<FeedRepliesAdapter.ViewHolder>() {

    private val actions: Actions = actions

    /**
     * Public and mutable, so editing it directly bypasses the diff and the change notifications
     * that submitItems sends.
     */
    var items: ArrayList<FeedReplyItem> = arrayListOf()

    init {
        // Stable ids come from content.id, so ids must be unique within the list.
        setHasStableIds(true)
    }

    fun submitItems(items: List<FeedReplyItem>) {
        // The snapshot keeps the old contents for the diff even after the backing list is cleared
        // below.
        val oldItems = this.items.toList()
        DiffUtil.calculateDiff(FeedRepliesDiffCallback(oldItems, items)).dispatchUpdatesTo(this)
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].content.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder = ViewHolder(
        FeedReplyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        actions,
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val content = item.content
        val userId = content.user.id

        holder.binding.usernameTextView.text = content.user.nickname
        // A null badge list counts as no match; when there is no match, passing 0 clears any end
        // drawable left over from a recycled row.
        val hasCheck = content.user.profileBadgeModels?.any { it.description == "\u2713" } == true
        holder.binding.usernameTextView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (hasCheck) com.welvono.platform.uikit.R.drawable.ic_badge_star_white else 0,
            0
        )
        val avatarSize = holder.itemView.context.resources.getDimension(R.dimen.feed_reply_avatar_size).toInt()
        holder.binding.avatarImageView.loadString(content.user.avatar, avatarSize, avatarSize)
        // userId is captured on each bind, so a recycled holder's listeners point at the item that
        // is currently bound.
        holder.binding.usernameTextView.setOnClickListener { holder.actions.onUserClick(userId) }
        holder.binding.avatarImageView.setOnClickListener { holder.actions.onUserClick(userId) }

        val context = holder.itemView.context
        holder.binding.descriptionTextView.text = content.description
        holder.binding.descriptionTextView.visibility =
            if (content.description.isNotEmpty()) View.VISIBLE else View.GONE
        holder.binding.likeCountTextView.text = content.likeCount.toString()
        holder.binding.commentsCountTextView.text = content.commentCount.toString()

        val minWidth = 48.dp(context)
        val minHeight = 84.dp(context)

        holder.binding.widgetPreviewImageView.loadImage(Uri.parse(content.imageUrl), minWidth, minHeight, item.isBlocked)

        // Highlight the reply that is currently selected
        val backgroundColor = if (content.childIndex == item.currentChildIndex) {
            com.welvono.platform.uikit.R.color.gray_10
        } else {
            android.R.color.transparent
        }
        // Both branches set a color, so a recycled row never keeps a stale gray; for example,
        // childIndex 2 with currentChildIndex 2 gives gray_10.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

        holder.itemView.setOnClickListener { holder.actions.onItemClick(content) }
    }

    interface Actions : ViewHolder.ItemActions

    class ViewHolder(
        val binding: FeedReplyItemBinding,
        val actions: Actions,
    ) : RecyclerView.ViewHolder(binding.root) {

        interface ItemActions {
            fun onUserClick(userId: Long)

            fun onItemClick(item: FeedEntity)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
