package com.welvono.app

import kotlinx.coroutines.withContext

class ProfileBookmarksInteractor(
  private val profileBookmarksSnapshotRepository: PlaybackControls,
  private val profileRepository: ProfileRepository2,
  private val contentRepository: ContentRepository
) : ProfileRepository3 {
  override fun getBookmarks(): NotNullFilterFlow {
    return NotNullFilterFlow(profileBookmarksSnapshotRepository.observeBookmarks())
  }

  override suspend fun removeBookmark(bookmarkId: Long): Result<Unit> {
    val result = profileRepository.removeBookmark(bookmarkId)
    // If the remote removal fails, content and snapshot are left unchanged.
    if (result.isFailure) return result
    // Cleared on Dispatchers2.background before the snapshot entry is removed.
    withContext(Dispatchers2.background) {
      contentRepository.setBookmarked(bookmarkId, false)
    }
    profileBookmarksSnapshotRepository.remove(bookmarkId)
    return result
  }
}
