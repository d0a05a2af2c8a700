/*
 * Opens the comments bottom sheet for one content item. The content, user, target comment, reply
 * and the video's analytics arguments travel to the fragment in its arguments bundle.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment

/** A video's comments, at a comment and its reply when given. */
class CommentThreadDialog(
    private val contentId: Long,
    private val userId: Long,
    private val commentId: Long?,
    private val replyId: Long?,
    private val videoArgs: CommentsVideoArgs
) : FeatureFlags {
    override fun createFragment(): Fragment = CommentsNewBottomSheetDialogFragment().apply {
        // A missing comment or reply id is stored as 0L, because each key always gets a Long. An
        // absent id and an id of 0 therefore arrive the same.
        arguments = bundleOf(
            "contentId" to contentId, "userId" to userId, "commentId" to (commentId ?: 0L),
            "replyId" to (replyId ?: 0L), "videoArgs" to videoArgs
        )
    }
}
