package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the hashtags of the post being composed, each as its name and the range it takes in the
 * text, and searches the backend's tags.
 */
interface TagsRepository {
    suspend fun fetchTags(query: String): Result<List<TagModel>>

    fun getTags(): List<Triple<String, Int, Int>>

    fun setTags(tags: ArrayList<Triple<String, Int, Int>>)

    fun getTagsFlow(): MutableStateFlow<List<Triple<String, Int, Int>>>

    fun publishTags(list: List<Triple<String, Int, Int>>)
}
