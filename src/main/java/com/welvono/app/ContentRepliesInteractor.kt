/*
 * Fetches the reply counts for one content item from the remote API, records them in the
 * repository and returns them as an entity; if either step throws, it logs the error and returns
 * null.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

class ContentRepliesInteractor(private val contentRepository: ContentRepository,
                               private val contentApi: Content) : ContentRepliesUseCase {

    override suspend fun fetchById(id: Long): ContentRepliesEntity? {
        return runCatching {
            contentApi.getUgcRepliesCountDto(id)
        }.mapCatching {
            contentRepository.countReplies(it)
            ContentRepliesEntity(it.id, it.total, it.totalNew, it.firstNewChildId, it.softSubscribed)
        }.onFailure {
            Logger.tag(javaClass.simpleName)
            Logger.e(it)
        }.getOrNull()
    }
}
