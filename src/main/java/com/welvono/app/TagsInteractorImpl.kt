/*
 * Passes tag operations straight to the repository. The only transformation is in observeTagNames,
 * which keeps just the first element of each triple.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TagsInteractorImpl(private val tagsRepository: TagsRepository) : TagsUseCase {

    override suspend fun getTagsByFilter(name: String): Result<List<TagModel>> = tagsRepository.fetchTags(name)

    override fun getTags(): List<Triple<String, Int, Int>> = tagsRepository.getTags()

    override fun saveTags(tags: ArrayList<Triple<String, Int, Int>>) = tagsRepository.setTags(tags)

    /**
     * Clearing publishes an empty list rather than calling setTags.
     */
    override suspend fun clearTags() = tagsRepository.publishTags(emptyList())

    override fun observeTagNames(): Flow<List<String>> = tagsRepository.getTagsFlow().map { tags -> tags.map { it.first } }
}
