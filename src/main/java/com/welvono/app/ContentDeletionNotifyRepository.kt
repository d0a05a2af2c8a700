package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes each deletion on to whoever listens at that moment; originContentId is set when the
 * deleted content is a reply of that content.
 */
class ContentDeletionNotifyRepository : ContentDeletionNotifyUseCase {
    private val deletions = MutableSharedFlow<ContentDeletion>(extraBufferCapacity = 16)

    suspend fun notifyContentDeleted(contentId: Long, originContentId: Long?) {
        deletions.emit(ContentDeletion(contentId, originContentId))
    }

    override fun getFlow(): Flow<ContentDeletion> = deletions

    data class ContentDeletion(val contentId: Long, val originContentId: Long?)
}
