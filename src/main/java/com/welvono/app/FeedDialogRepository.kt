package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What a dialog open over the feed asks of the current video (pause it, repeat it); null when no
 * dialog asks anything.
 */
class FeedDialogRepository {
    private val action = MutableStateFlow<DialogVideoAction?>(null)

    suspend fun handleDialog(pk: DialogVideoAction?) {
        action.value = pk
    }

    fun observe(): StateFlow<DialogVideoAction?> = action
}
