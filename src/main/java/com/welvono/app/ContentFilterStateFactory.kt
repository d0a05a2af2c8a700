package com.welvono.app

/**
 * Builds the feeds' stored positions (MappedProvider 28 wraps them in the feed state use case).
 * The graph takes the one INSTANCE.
 */
class ContentFilterStateFactory : Provider2<PositionStore> {

    override fun get(): PositionStore = PositionStore()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ContentFilterStateFactory()
    }
}
