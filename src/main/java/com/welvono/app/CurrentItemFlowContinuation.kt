package com.welvono.app

/**
 * Suspend step of FeedCurrentItemInteractor.getCurrentItemFlow: resolves the result
 * for the given current item and the map of current items.
 */
class CurrentItemFlowContinuation(
    private val interactor: FeedCurrentItemInteractor,
    private val sourceId: String,
    private val filter: FeedSource,
    private val currentItemId: String,
    private val previousItemId: String,
    private val isForward: Boolean,
    private val limit: Int,
) {
    /**
     * Passes each captured value through unchanged, with isForward going in as forwardById. The
     * result is untyped, so callers must cast it.
     */
    suspend operator fun invoke(
        currentItem: FeedItem,
        currentItems: Map<String, FeedItem>,
    ): Any? = interactor.resolveCurrentItem(
        sourceId = sourceId,
        filter = filter,
        currentItemId = currentItemId,
        previousItemId = previousItemId,
        forwardById = isForward,
        currentItem = currentItem,
        currentItems = currentItems,
        limit = limit,
    )
}
