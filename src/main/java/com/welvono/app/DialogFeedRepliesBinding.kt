/*
 * Wraps the inflated dialog_feed_replies layout and holds its views. These are the origin video's
 * avatar, nickname, description and four counters, the new-publish button and the replies list.
 * inflate builds the layout, adds it to the parent only when asked, then looks up each view once
 * and stores it.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/** The views of dialog_feed_replies: the origin video's author and counters, the answer button and the replies list. */
class DialogFeedRepliesBinding(
    private val rootView: LinearLayout,
    val avatarImage: AppCompatImageView,
    val nicknameText: TextView,
    val descriptionText: TextView,
    val likesCountText: TextView,
    val viewsCountText: TextView,
    val commentsCountText: TextView,
    val repeatsCountText: TextView,
    val newPublishButton: Button,
    val repliesRecyclerView: RecyclerView,
) : BindingRoot {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): DialogFeedRepliesBinding {
            // Inflating with attachToParent false returns the layout's own root instead of the
            // parent, so the cast to LinearLayout holds. Attaching is then done by hand.
            val root = inflater.inflate(R.layout.dialog_feed_replies, parent, false) as LinearLayout
            if (attachToParent) parent.addView(root)
            // Each findViewById result goes to a non-null parameter, so a missing id fails here
            // with a NullPointerException rather than later.
            return DialogFeedRepliesBinding(
                root,
                root.findViewById(R.id.avatarImage),
                root.findViewById(R.id.nicknameText),
                root.findViewById(R.id.descriptionText),
                root.findViewById(R.id.likesCountText),
                root.findViewById(R.id.viewsCountText),
                root.findViewById(R.id.commentsCountText),
                root.findViewById(R.id.repeatsCountText),
                root.findViewById(R.id.newPublishButton),
                root.findViewById(R.id.repliesRecyclerView),
            )
        }
    }
}
