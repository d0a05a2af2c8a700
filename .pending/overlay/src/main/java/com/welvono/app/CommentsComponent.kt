package com.welvono.app

import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsOptionsDialogFragment

/** The scoped component of the comments screens, as they ask ComponentLocator for it. */
internal interface CommentsComponent : PreviewEngine {
    fun inject(fragment: CommentsNewBottomSheetDialogFragment)

    fun inject(fragment: CommentsOptionsDialogFragment)
}
