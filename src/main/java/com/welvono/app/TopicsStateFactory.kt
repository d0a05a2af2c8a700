package com.welvono.app

/**
 * Builds the topical feed's sync events, which the tabs and the topical feeds share. The graph
 * takes the one INSTANCE.
 */
class TopicsStateFactory : Provider2<TopicalEventUseCase> {

    override fun get(): TopicalEventUseCase = TopicalEventUseCase()

    object InstanceHolder {
        @JvmField
        val INSTANCE = TopicsStateFactory()
    }
}
