package com.welvono.app

/**
 * Builds the publish sessions' state store (DerivedProvider 0 wraps it in PublishStateEditor; the
 * publish service reads it too). The graph takes the one INSTANCE.
 */
class UploadQueueFactory : Provider2<InMemoryEntityStore> {

    override fun get(): InMemoryEntityStore = InMemoryEntityStore()

    object InstanceHolder {
        @JvmField
        val INSTANCE = UploadQueueFactory()
    }
}
