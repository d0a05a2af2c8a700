/*
 * Sends the profile tabs' deletions to the server: unpublishing sets a video's status to
 * unpublished through the content API, and a bookmark is deleted through the bookmark API.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentStatusDto
import com.welvono.platform.services.models.ContentStatusType

/** The profile tabs' deletions on the server: a video unpublished, a bookmark removed. */
class ProfileRepository2Impl(
    private val contentApi: Content,
    private val bookmarkApi: Bookmark,
) : ProfileRepository2 {

    /**
     * Any exception the call throws, cancellation included, comes back as a failed Result instead
     * of propagating.
     */
    override suspend fun unPublishContent(contentId: Long): Result<Unit> = runCatching {
        contentApi.updateContentStatus(contentId, ContentStatusDto(contentStatus = ContentStatusType.UNPUBLISHED))
    }

    override suspend fun removeBookmark(bookmarkId: Long): Result<Unit> = runCatching {
        bookmarkApi.deleteBookmark(bookmarkId)
    }
}
