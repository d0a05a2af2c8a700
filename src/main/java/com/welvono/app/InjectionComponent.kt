package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedRepliesDialog

/** The scoped component of the feed replies dialog. */
interface InjectionComponent : PreviewEngine {
    fun inject(dialog: FeedRepliesDialog)
}
