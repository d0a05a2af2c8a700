/*
 * Holds the views of one reply row. inflate builds the row from feed_reply_item without attaching
 * it, adds it to parent only when attachToParent is true, and looks each view up by id. getRoot
 * returns the row for the list to place.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView

/** The views of feed_reply_item: a reply's preview, author, description and counters. */
class FeedReplyItemBinding(
    private val rootView: LinearLayout,
    val widgetPreviewImageView: ImageView,
    val avatarImageView: AppCompatImageView,
    val usernameTextView: TextView,
    val descriptionTextView: TextView,
    val likeCountTextView: TextView,
    val commentsCountTextView: TextView,
) : BindingRoot {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedReplyItemBinding {
            // Inflating with parent but without attaching still gives the row parent's layout
            // params. The cast requires the layout's root to be a LinearLayout.
            val root = inflater.inflate(R.layout.feed_reply_item, parent, false) as LinearLayout
            if (attachToParent) parent.addView(root)
            // findViewById gives null for a missing id, and the constructor's non-null parameters
            // then throw.
            return FeedReplyItemBinding(
                root,
                root.findViewById(R.id.widgetPreviewImageView),
                root.findViewById(R.id.avatarImageView),
                root.findViewById(R.id.usernameTextView),
                root.findViewById(R.id.descriptionTextView),
                root.findViewById(R.id.likeCountTextView),
                root.findViewById(R.id.commentsCountTextView),
            )
        }
    }
}
