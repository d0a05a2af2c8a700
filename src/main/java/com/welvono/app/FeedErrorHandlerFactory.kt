package com.welvono.app

/**
 * Builds the state of the sheet open over the feed (MappedProvider 22 wraps it in
 * FeedDialogHandler, the replies' ActiveBottomSheetUseCase). The graph takes the one INSTANCE.
 */
class FeedErrorHandlerFactory : Provider2<FeedDialogRepository> {

    override fun get(): FeedDialogRepository = FeedDialogRepository()

    object InstanceHolder {
        @JvmField
        val INSTANCE = FeedErrorHandlerFactory()
    }
}
