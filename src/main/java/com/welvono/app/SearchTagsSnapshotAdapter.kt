/*
 * Acts as an ItemsSource by returning the repository's chips flow unchanged.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class SearchTagsSnapshotAdapter(
    private val searchTagsSnapshotRepository: SearchTagsSnapshotRepository
): ItemsSource {

    override fun getItems(): Flow<List<TagsShortEntity>> = searchTagsSnapshotRepository.getChipsFlow()
}
