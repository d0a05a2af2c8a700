package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet

/** A video's menu: download, share, complain, delete (own). */
class FeedEntityDialog(
    private val isDownloading: Boolean,
    private val isSelfOrigin: Boolean,
    private val feedType: String,
    private val entity: String,
    private val extras: FeedEntityExtras?
) : FeatureFlags {
    override fun createFragment(): Fragment = VideoMenuBottomSheet().apply {
        arguments = bundleOf(
            "isDownloading" to isDownloading, "isSelfOrigin" to isSelfOrigin,
            "feedType" to feedType, "entity" to entity
        )
        // The sheet's view model reads the video and the feed's callback from these.
        contentLink = entity
        dismissCallback = extras?.let { { it.onChanged() } }
    }
}
