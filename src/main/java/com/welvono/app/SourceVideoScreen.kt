package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.modules.feed.core.ui.StartThreadBottomSheet

/** Answering a video: the sheet that starts a thread on the content [contentId] of [userId], with its preview [url]. */
class SourceVideoScreen(
    private val url: String,
    private val contentId: Long,
    private val userId: Long
) : FragmentFactory {
    override fun createFragment(): Fragment = StartThreadBottomSheet().apply {
        arguments = bundleOf("contentId" to contentId, "userId" to userId, "url" to url)
    }
}
