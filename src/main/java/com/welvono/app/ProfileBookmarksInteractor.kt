/*
 * Exposes the bookmark snapshot as a NotNullFilterFlow and removes a bookmark in order: the
 * profile repository call, then clearing the content repository's bookmarked flag on the IO
 * dispatcher, then seekTo with the id.
 */
package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ProfileBookmarksInteractor(
  private val profileBookmarksSnapshotRepository: PlaybackControls,
  private val profileRepository: ProfileRepository2,
  private val contentRepository: ContentRepository
) : BookmarksUseCase {
  override fun getBookmarks(): NotNullFilterFlow<List<ProfileBookmark>> {
    @Suppress("UNCHECKED_CAST")
    return NotNullFilterFlow(profileBookmarksSnapshotRepository.getState() as Flow<List<ProfileBookmark>?>)
  }

  override suspend fun removeBookmark(bookmarkId: Long): Result<Unit> {
    val result = profileRepository.removeBookmark(bookmarkId)
    // After a failure, the content flag and the snapshot are left untouched.
    if (result.isFailure) return result
    // Cleared on Dispatchers.IO before the snapshot entry is removed.
    withContext(Dispatchers.IO) {
      contentRepository.setBookmarked(bookmarkId, false)
    }
    profileBookmarksSnapshotRepository.seekTo(bookmarkId)
    return result
  }
}
