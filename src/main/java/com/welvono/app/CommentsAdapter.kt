/*
 * Binds the comment rows of the comments sheet from items, inflating every row from one layout,
 * and forwards taps on a row's parts to Listener. items is a plain var with no change notification
 * here, and the adapter reads it only by position. Each bind runs the paging base's bind first,
 * then sets the row's indent, texts and visibility. Last, it replaces every click listener, so a
 * recycled row reports the comment it now shows.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.welvono.platform.uikit.extension.dp

/**
 * The rows of the comments sheet: top-level comments with their replies indented below them.
 */
internal class CommentsAdapter(
    private val listener: Listener,
    pagingCallback: ReactionCallbacks,
) : PagingAdapter(pagingCallback) {

    /**
     * Each callback gets the CommentUi the row was last bound with. A long press on the whole row
     * goes to onOptionsClick, and both the avatar and the nickname go to onProfileClick.
     */
    interface Listener {
        fun onLikeClick(comment: CommentUi)
        fun onCommentOptionsClick(comment: CommentUi)
        fun onHideRepliesClick(comment: CommentUi)
        fun onProfileClick(comment: CommentUi)
        fun onRetryClick(comment: CommentUi)
        fun onMoreRepliesClick(comment: CommentUi)
        fun onReplyClick(comment: CommentUi)
        fun onOptionsClick(comment: CommentUi)
    }

    var items: List<CommentUi> = emptyList()

    /**
     * Looks up the row's views once per inflated row, so binding does no view lookups.
     */
    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ShapeableImageView = view.findViewById(R.id.commentAvatar)
        val nickname: TextView = view.findViewById(R.id.commentNickname)
        val message: TextView = view.findViewById(R.id.commentMessage)
        val reply: TextView = view.findViewById(R.id.commentReply)
        val retry: TextView = view.findViewById(R.id.commentRetry)
        val moreReplies: TextView = view.findViewById(R.id.commentMoreReplies)
        val hideReplies: TextView = view.findViewById(R.id.commentHideReplies)
        val like: TextView = view.findViewById(R.id.commentLike)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Lets PagingAdapter do its per-position work for the same position before the row is
        // filled.
        super.onBindViewHolder(holder, position)
        val comment = items[position]
        with(holder as CommentViewHolder) {
            val context = itemView.context
            // Replies are indented under their comment.
            val indent = if (comment.parentCommentId != null) 40.dp(context) else 0
            // The start padding is set on every bind, including 0, because a recycled row may
            // still carry a reply's 40 dp indent. Top, end and bottom keep the row's current
            // values.
            itemView.setPaddingRelative(indent, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
            // width and height are the view's current size, which is 0 while the avatar has not
            // been laid out yet.
            avatar.loadString(comment.accountAvatar, avatar.width, avatar.height)
            nickname.text = comment.accountNickname
            message.text = comment.message
            like.text = context.getString(R.string.social_comment_likes, comment.likeCount)
            like.isSelected = comment.isLiked
            // Retry shows only after a send error. Reply hides while sending and after an error,
            // so only a sent comment offers a reply.
            retry.isVisible = comment.isSendError
            reply.isVisible = !comment.isSending && !comment.isSendError
            // Shows only when the model allows more and at least one reply remains. For example,
            // remainingReplyCount 3 gives the label followed by " (3)".
            moreReplies.isVisible = comment.canShowMore && comment.remainingReplyCount > 0
            moreReplies.text = context.getString(com.welvono.platform.strings.R.string.comment_more_replies) +
                " (${comment.remainingReplyCount})"
            hideReplies.isVisible = comment.canShowHide

            like.setOnClickListener { listener.onLikeClick(comment) }
            reply.setOnClickListener { listener.onReplyClick(comment) }
            retry.setOnClickListener { listener.onRetryClick(comment) }
            moreReplies.setOnClickListener { listener.onMoreRepliesClick(comment) }
            hideReplies.setOnClickListener { listener.onHideRepliesClick(comment) }
            avatar.setOnClickListener { listener.onProfileClick(comment) }
            nickname.setOnClickListener { listener.onProfileClick(comment) }
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener {
                listener.onOptionsClick(comment)
                true
            }
        }
    }
}
