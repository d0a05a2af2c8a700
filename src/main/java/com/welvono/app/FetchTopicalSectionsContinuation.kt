/*
 * Reads the topical screen id from the config properties and loads that screen's chips feed; a
 * missing or empty id returns an empty list, and a failed config load throws.
 */
package com.welvono.app

class FetchTopicalSectionsContinuation(
    private val repository: TopicalFeedRepositoryImpl,
) {
    suspend operator fun invoke(): List<TopicalSectionEntity> {
        val screenId = repository
            .configsDataSource
            .getConfig(false)
            .getOrThrow()
            .properties
            .getOrDefault("topical_screen_id", "")
            .takeIf { it.isNotEmpty() }
            ?: return emptyList()

        return repository.loadChipsFeed(screenId)
    }
}
