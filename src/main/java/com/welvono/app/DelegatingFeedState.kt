/*
 * Maps each FeedStateUseCase call onto FeedStateRepository: the plain int accessors go to the
 * position and getIntOrZero/putNullableInt go to the horizontal position, both keyed by the source
 * string.
 */
package com.welvono.app

class DelegatingFeedState(
    val feedStateRepository: FeedStateRepository
) : FeedStateUseCase {
    override fun contains(source: String): Boolean {
        return feedStateRepository.hasPosition(source)
    }

    override fun getInt(source: String): Int {
        return feedStateRepository.getPosition(source)
    }

    override fun remove(source: String) {
        // Removal writes null to both the position and the horizontal position; what a stored null
        // means is up to the repository.
        putInt(source, null)
        putNullableInt(source, null)
    }

    override fun getIntOrZero(source: String): Int {
        return feedStateRepository.getHorizontalPosition(source)
    }

    override fun putInt(source: String, scores: Int?) {
        feedStateRepository.setPosition(source, scores)
    }

    override fun putNullableInt(source: String, scores: Int?) {
        feedStateRepository.setHorizontalPosition(source, scores)
    }
}
