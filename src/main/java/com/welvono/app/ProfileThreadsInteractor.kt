/*
 * Reads a profile's thread list and unpublishes threads, keeping the local snapshot and deletion
 * listeners in step with the repository's result.
 */
package com.welvono.app


class ProfileThreadsInteractor(
    private val profileThreadsSnapshotRepository: ProfileThreadsSnapshotRepository,
    private val profileRepository: ProfileRepository2,
    private val contentDeletionNotifyRepository: ContentDeletionNotifyRepository
): ProfileThreadsUseCase {

    override fun getThreadsPagingData(): NotNullFilterFlow<List<ProfileBookmark>> {
        return NotNullFilterFlow(profileThreadsSnapshotRepository.getThreadsState())
    }

    /**
     * Local cleanup runs only after the repository call succeeds: the snapshot is removed,
     * deletion is announced with a null second argument, and the same result is returned; a
     * failure comes back unchanged and leaves the snapshot in place.
     */
    override suspend fun unPublishContent(threadId: Long): Result<Unit> {
        val result = profileRepository.unPublishContent(threadId)
        return when {
            result.isSuccess -> {
                profileThreadsSnapshotRepository.removeThreadSnapshot(threadId)
                contentDeletionNotifyRepository.notifyContentDeleted(threadId, null)
                result
            }
            else -> {
                result
            }
        }
    }
}
