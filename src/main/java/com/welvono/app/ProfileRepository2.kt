package com.welvono.app

/** The server side of the profile tabs' deletions: unpublishing a video, removing a bookmark. */
interface ProfileRepository2 {
    suspend fun unPublishContent(contentId: Long): Result<Unit>
    suspend fun removeBookmark(bookmarkId: Long): Result<Unit>
}
