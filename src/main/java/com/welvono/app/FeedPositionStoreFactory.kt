package com.welvono.app

/**
 * Builds the feeds' page events (PairProvider 20 hands them to the replies' previews). The graph
 * takes the one INSTANCE.
 */
class FeedPositionStoreFactory : Provider2<EventFlowRegistry> {

    override fun get(): EventFlowRegistry = EventFlowRegistry()

    object InstanceHolder {
        @JvmField
        val INSTANCE = FeedPositionStoreFactory()
    }
}
