/*
 * Runs the update for a content type and its notification ids as a ContentUpdateBlock on
 * Dispatchers2.io.
 */
package com.welvono.app

class ContentUpdater(private val contentRepository: ContentRepository) : ContentUpdate {

    override suspend fun updateContent(contentType: String, notificationIds: List<Long>) {
        CoroutineLauncher.withContext(Dispatchers2.io, ContentUpdateBlock(notificationIds, this, contentType, null))
    }
}
