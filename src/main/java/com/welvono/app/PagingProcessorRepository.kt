package com.welvono.app

import com.welvono.platform.services.apis.Content

/**
 * The threads tab's pager: one processor over ProfileChipzLoader, built for the first user id asked
 * for and handed out again on later calls, as ProfileRepeatsSnapshotProvider does for the replies.
 */
class PagingProcessorRepository(
    private val contentApi: Content,
    private val profileThreadsSnapshotRepository: ProfileThreadsSnapshotRepository,
) {
    private var processor: PagingCommandProcessor<ProfileBookmark>? = null

    fun getProcessor(userId: Long?): PagingCommandProcessor<ProfileBookmark> =
        processor ?: PagingCommandProcessor(ProfileChipzLoader(userId, contentApi, profileThreadsSnapshotRepository))
            .also { processor = it }
}
