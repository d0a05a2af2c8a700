/*
 * Stores search tag ids in the editor state store and publishes them separately through
 * TagsRepository; syncRemote sends each id as a Triple whose other two values are 0.
 */
package com.welvono.app

internal class SearchTagsRepositoryImpl(
    private val searchTagsSnapshotRepository: EditorStateStore,
    private val tagsRepository: TagsRepository,
) : IdListStore {
    override fun save(value: List<String>) {
        searchTagsSnapshotRepository.setIds(value)
    }

    override suspend fun syncRemote(list: List<String>) {
        tagsRepository.publishTags(list.map { Triple(it, 0, 0) })
    }

    override fun getStoredIds(): List<String> {
        return searchTagsSnapshotRepository.getIds()
    }
}
