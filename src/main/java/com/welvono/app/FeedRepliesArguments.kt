/*
 * Holds the post and author details for a replies dialog. createFragment packs them into the
 * argument Bundle of a new FeedRepliesDialog, and each call returns a fresh instance.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.welvono.modules.feed.core.ui.FeedRepliesDialog

class FeedRepliesArguments(
    @JvmField val currentFeedChildIndex : Int,
    @JvmField val likesCount: Int,
    @JvmField val viewsCount: Int,
    @JvmField val repeatsCount: Int,
    @JvmField val commentsCount: Int,
    @JvmField val internalParentId : Long,
    @JvmField val parentId : Long,
    @JvmField val userId : Long,
    @JvmField val contentId: Long,
    @JvmField val contentParentId: Long?,
    @JvmField val source: String,
    @JvmField val nickname : String,
    @JvmField val avatar : String,
    @JvmField val description : String,
    @JvmField val feedType: String,
    @JvmField val profileBadgeVerified : Boolean
) : FragmentFactory {

    /**
     * No state is kept between calls, so repeated calls give separate dialogs with equal
     * arguments.
     */
    override fun createFragment() : Fragment {
        val fragment =
            FeedRepliesDialog ()
        // Keys are literal strings and must be matched exactly by whatever reads them. parentId is
        // stored under "parentID", spelled differently from the field. contentParentId may be null
        // and is then stored as a null entry. Every other value is a non-null primitive or String.
        fragment.arguments = bundleOf(
            "source" to source,
            "internalParentId" to internalParentId,
            "parentID" to parentId,
            "userId" to userId,
            "nickname" to nickname,
            "avatar" to avatar,
            "profileBadgeVerified" to profileBadgeVerified,
            "currentFeedChildIndex" to currentFeedChildIndex,
            "description" to description,
            "likesCount" to likesCount,
            "viewsCount" to viewsCount,
            "repeatsCount" to repeatsCount,
            "commentsCount" to commentsCount,
            "contentId" to contentId,
            "contentParentId" to contentParentId,
            "feedType" to feedType
        )
        return fragment
    }
}
