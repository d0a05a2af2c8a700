/*
 * Builds a CommentsOptionsDialogFragment whose arguments carry the two ownership flags and the
 * video args, and each createFragment call returns a new instance.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment

/**
 * Ключ для вызова фрагмента комментариев
 * @param isOwnContent является ли контент свой или нет
 */
class CommentsOptionsScreenKey(
    private val isOwnContent: Boolean,
    private val isOwnComment: Boolean,
    private val commentsVideoArgs: CommentsVideoArgs,
) : FeatureFlags {

    override fun createFragment(): Fragment {
        return CommentsOptionsDialogFragment().apply {
            // bundleOf throws IllegalArgumentException at runtime if commentsVideoArgs is not a
            // type a Bundle can hold, such as Parcelable or Serializable.
            arguments = bundleOf(
                "isOwnContent" to isOwnContent,
                "isOwnComment" to isOwnComment,
                "videoArgs" to commentsVideoArgs
            )
        }
    }
}
