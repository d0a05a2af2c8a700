package com.welvono.app

import com.welvono.platform.services.apis.Tags
import com.welvono.platform.uikit.utils.SocialCounterFormatter

/**
 * The hashtag editor's search: the backend's tags named like the tag being typed (the editor
 * store's cached selection), a page at a time, added to the store's found tags.
 */
class HashtagSearchLoader(
    private val tagsApi: Tags,
    private val store: EditorStateStore,
) : ChipsFeedSource2<TagsShortEntity> {

    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = try {
        val query = store.getCache()?.first.orEmpty()
        val response = tagsApi.getTagsByFilter(limit = limit, offset = offset, name = query)
        val items = response.content.orEmpty().map {
            TagsShortEntity(
                id = it.id ?: 0L,
                name = it.name.orEmpty(),
                count = SocialCounterFormatter.format(it.contentCount?.toLong() ?: 0L)
            )
        }
        store.applyClips(ArrayList(items))
        Result.success(items.size)
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun initialize() {
        store.clear()
    }
}
