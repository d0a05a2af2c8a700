/*
 * Calls feedUseCase with the given position, then feedCurrentItemUseCase, both inside one
 * withContext block.
 */
package com.welvono.app

import kotlinx.coroutines.withContext

internal suspend fun FeedViewModel.autoUpdate(position: Long) {
    withContext(f70.b) {
        feedUseCase(KEY(), position)
        feedCurrentItemUseCase.invoke(KEY())
    }
}
