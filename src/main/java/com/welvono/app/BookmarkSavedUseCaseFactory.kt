package com.welvono.app

/**
 * Builds the bookmark-saved events that the feed's menus and the share dialog send and the feeds
 * observe. The graph takes the one INSTANCE.
 */
class BookmarkSavedUseCaseFactory : Provider2<BookmarkSavedUseCase> {

    override fun get(): BookmarkSavedUseCase = BookmarkSavedUseCase()

    object InstanceHolder {
        @JvmField
        val INSTANCE = BookmarkSavedUseCaseFactory()
    }
}
