/*
 * Each invocation yields a factory, and each call to that factory creates a new main feed fragment
 * carrying the link or push target as arguments.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment

/** The feed tab's first screen, at the content, comment or reply that a link or push names. */
class ChipzListDestination(
    private val contentId: Long?,
    private val feedType: String?,
    private val pushType: String?,
    private val notificationType: String?,
    private val commentId: Long?,
    private val replyId: Long?
) : () -> FragmentFactory {
    override fun invoke(): FragmentFactory = object : FragmentFactory {
        override fun createFragment(): Fragment = MainRedesignFeedFragment().apply {
            // Null values are still put under their keys, so the fragment gets explicit nulls for
            // any target that is absent.
            arguments = bundleOf(
                "contentId" to contentId, "feedType" to feedType, "pushType" to pushType,
                "notificationType" to notificationType, "commentId" to commentId, "replyId" to replyId
            )
        }
    }
}
