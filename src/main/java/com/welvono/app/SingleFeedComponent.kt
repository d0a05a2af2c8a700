package com.welvono.app

import com.welvono.features.feed.single.presentation.ui.SingleFeedFragment

/** The scoped component of the single feed screen. */
interface SingleFeedComponent : PreviewEngine {
    fun inject(fragment: SingleFeedFragment)
}
