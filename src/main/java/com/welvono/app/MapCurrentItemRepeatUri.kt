/*
 * Looks up the attached text for the current feed item, preferring the override id, and parses it
 * into a Uri, or returns Uri.EMPTY when the repository has none.
 */
package com.welvono.app

import android.net.Uri

internal class MapCurrentItemRepeatUri(
    private val currentItem: FeedEntity,
    private val isFirstItem: Boolean,
    private val hasPrevious: Boolean,
    private val dependencies: FeedDependencies
) {
    suspend operator fun invoke(): Uri {
        val overrideId = currentItem.override?.id ?: currentItem.id
        // isFirstItem is checked first; with a previous item, position 5 maps to child index 3.
        val currentPosition = when {
            isFirstItem -> 0
            hasPrevious -> currentItem.position - 2
            else -> currentItem.position
        }
        val uri = dependencies.contentRepository.getAttachedText(
            contentId = overrideId,
            childIndex = currentPosition
        )
        return if (uri != null) Uri.parse(uri) else Uri.EMPTY
    }

}
