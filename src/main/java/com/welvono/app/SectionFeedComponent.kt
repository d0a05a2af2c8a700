package com.welvono.app

import com.welvono.feature.feed.section.presentation.SectionFeedFragment

/** The scoped component of the section feed screen. */
internal interface SectionFeedComponent : PreviewEngine {
    fun inject(fragment: SectionFeedFragment)
}
