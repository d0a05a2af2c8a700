package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The hashtag editor's store: the tags found for the tag being typed (pages added in order), the
 * tags chosen for the post, and the tag under the cursor with its range.
 */
class EditorStateStoreImpl : EditorStateStore {
    private val tags = MutableStateFlow<List<TagsShortEntity>>(emptyList())
    private var ids: List<String> = emptyList()
    private var cache: Pair<String, IntRange>? = null

    override fun observeState(): MutableStateFlow<List<TagsShortEntity>> = tags

    override fun setCache(cache: Pair<String, IntRange>?) {
        this.cache = cache
    }

    override fun getCache(): Pair<String, IntRange>? = cache

    override fun clear() {
        tags.value = emptyList()
    }

    override fun setIds(data: List<String>) {
        ids = data
    }

    override fun getIds(): List<String> = ids

    override fun applyClips(clips: ArrayList<TagsShortEntity>) {
        tags.value = tags.value + clips
    }
}
