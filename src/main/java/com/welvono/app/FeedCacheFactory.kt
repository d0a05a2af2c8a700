package com.welvono.app

/**
 * Builds the feeds' player state (MappedProvider 26 wraps it in FeedPlayerStateDelegate). The
 * graph takes the one INSTANCE.
 */
class FeedCacheFactory : Provider2<FeedPlayerStateRepositoryImpl> {

    override fun get(): FeedPlayerStateRepositoryImpl = FeedPlayerStateRepositoryImpl()

    object InstanceHolder {
        @JvmField
        val INSTANCE = FeedCacheFactory()
    }
}
