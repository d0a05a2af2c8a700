/*
 * Holds one feed thread's ids, list position, video positions, video list and active flag.
 */
package com.welvono.app

data class FeedThreadUiModel(
    val threadInternalId: Long,
    val threadOriginContentId: Long,
    val position: Int,
    val initVideoPosition: Int,
    val currentVideoPosition: Int,
    val videos: List<PlayerEntryState.EntityData>,
    val isActive: Boolean,
)
