package com.welvono.app

/**
 * Builds the share link of a content.
 */
interface DeeplinkHGeneratorInteractor {
    suspend fun createContentDeeplink(contentId: Long): String?
}
