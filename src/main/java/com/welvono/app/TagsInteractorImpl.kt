package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * Every call is passed straight to the repository; this class holds no state of its own.
 */
class TagsInteractorImpl(private val tagsRepository: TagsRepository) : TagsUseCase {

    override suspend fun getTagsByFilter(name: String): Result<List<TagModel>> = tagsRepository.getTagsByFilter(name)

    override fun getTags(): List<Triple<String, Int, Int>> = tagsRepository.getTags()

    override fun saveTags(tags: ArrayList<TagModel>) = tagsRepository.saveTags(tags)

    /**
     * Clearing is done by passing an empty list to the repository.
     */
    override suspend fun clearTags() = tagsRepository.clearTags(emptyList())

    override fun observeTagNames(): Flow<List<String>> = tagsRepository.observeTagNames()
}
