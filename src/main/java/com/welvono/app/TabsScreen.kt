package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.tab.TabsFragment

/** The main tabs; the feed tab opens at the content, comment or reply given. */
class TabsScreen(
    private val contentId: Long?,
    private val feedType: String?,
    private val pushType: String?,
    private val notificationType: String?,
    private val commentId: Long?,
    private val replyId: Long?
) : FragmentFactory {
    override fun createFragment(): Fragment = TabsFragment().apply {
        arguments = bundleOf(
            "contentId" to contentId, "feedType" to feedType, "pushType" to pushType,
            "notificationType" to notificationType, "commentId" to commentId, "replyId" to replyId
        )
    }
}
