package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The hashtags of the post being composed: the ranges they take in its text, the names chosen,
 * and the search of the backend's tags.
 */
interface TagsUseCase {
    suspend fun getTagsByFilter(name: String): Result<List<TagModel>>

    fun getTags(): List<Triple<String, Int, Int>>

    fun saveTags(tags: ArrayList<Triple<String, Int, Int>>)

    suspend fun clearTags()

    fun observeTagNames(): Flow<List<String>>
}
