package com.welvono.app

/**
 * Builds the store of the feed previews' snapshot (TripleProvider 20 hands it to the previews
 * provider). The graph takes the one INSTANCE.
 */
class FeedEventBusFactory : Provider2<FeedPreviewSnapshotRepositoryImpl> {

    override fun get(): FeedPreviewSnapshotRepositoryImpl = FeedPreviewSnapshotRepositoryImpl()

    object InstanceHolder {
        @JvmField
        val INSTANCE = FeedEventBusFactory()
    }
}
