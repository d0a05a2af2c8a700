package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** Deletions of content made in one screen, heard by the others that list it. */
interface ContentDeletionNotifyUseCase {
    fun getFlow(): Flow<ContentDeletionNotifyRepository.ContentDeletion>
}
