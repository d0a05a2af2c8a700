/*
 * Loads tags from the API and keeps two separate in-memory stores of tag triples. fetchTags is
 * stateless and wraps the API result. The plain list (getTags/setTags) and the state flow
 * (getTagsFlow/publishTags) are not synced, so writing one leaves the other unchanged.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Tags
import kotlinx.coroutines.flow.MutableStateFlow

class TagsRepository2(
    private val tagsApi: Tags,
) : TagsRepository {

    private val pageSize = 40

    private var tags: List<Triple<String, Int, Int>> = emptyList()
    private val tagsFlow = MutableStateFlow<List<Triple<String, Int, Int>>>(tags)

    override suspend fun fetchTags(query: String): Result<List<TagModel>> {
        try {
            // Fetches only the first page, at most 40 tags starting from offset 0.
            val content = tagsApi.getTagsByFilter(pageSize, 0, query).content
            return Result.success(content?.map {
                TagModel(
                    id = it.id,
                    name = it.name,
                    type = it.type,
                    description = it.description
                )
            } ?: emptyList())
        } catch (ex: Throwable) {
            // Any throwable, network or mapping, becomes a failed Result instead of escaping.
            return Result.failure(ex)
        }
    }

    override fun getTags() = tags

    override fun setTags(tags: ArrayList<Triple<String, Int, Int>>) {
        this.tags = tags
    }

    /**
     * The flow is returned as mutable, so collectors see its initial empty list until publishTags
     * or the caller sets a value.
     */
    override fun getTagsFlow(): MutableStateFlow<List<Triple<String, Int, Int>>> = tagsFlow

    override fun publishTags(list: List<Triple<String, Int, Int>>) {
        tagsFlow.value = list
    }
}
