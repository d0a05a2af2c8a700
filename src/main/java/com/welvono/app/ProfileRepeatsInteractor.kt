/*
 * Exposes profile repeat snapshots and keeps them in step with the server. Unpublishing removes
 * the local snapshot and announces the deletion, while deleteRepeatsSnapshot only changes local
 * state.
 */
package com.welvono.app


class ProfileRepeatsInteractor(
    val profileRepeatsSnapshotRepository: ProfileRepeatsSnapshotRepository,
    val profileRepository: ProfileRepository2,
    val contentDeletionNotifyRepository: ContentDeletionNotifyRepository,
) : ProfileRepeatsUseCase {

    override fun observeSnapshots() = NotNullFilterFlow(profileRepeatsSnapshotRepository.snapshots())

    override suspend fun unPublishContent(originalContentId: Long, repeatId: Long?): Result<Unit> =
        profileRepository.unPublishContent(originalContentId)
            .onSuccess {
                // Runs only on success, so a failed unpublish keeps the snapshot and sends no
                // notice; the Result is returned unchanged either way.
                profileRepeatsSnapshotRepository.removeByContentId(originalContentId)
                contentDeletionNotifyRepository.notifyContentDeleted(originalContentId, repeatId)
            }

    override suspend fun deleteRepeatsSnapshot(repeatId: Long) {
        profileRepeatsSnapshotRepository.removeByRepeatId(repeatId)
    }
}
