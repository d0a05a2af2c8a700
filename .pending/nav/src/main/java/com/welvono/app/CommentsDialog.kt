package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment

/** A video's comments, from its first one; the video and its author come from [videoArgs]. */
class CommentsDialog(
    private val isAuth: Boolean,
    private val isFromProfile: Boolean,
    private val videoArgs: CommentsVideoArgs
) : FeatureFlags {
    override fun createFragment(): Fragment = CommentsNewBottomSheetDialogFragment().apply {
        arguments = bundleOf(
            "contentId" to (videoArgs.videoId.toLongOrNull() ?: 0L),
            "userId" to (videoArgs.authorId.toLongOrNull() ?: 0L),
            "videoArgs" to videoArgs
        )
    }
}
