package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes each prompter switch on to the screens that observe it. It keeps no value: an observer
 * sees only the switches made after it started observing.
 */
class EditPrompterRepository {
    private val enabled = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun observeEnabled(): Flow<Boolean> = enabled

    suspend fun setEnabled(value: Boolean) {
        enabled.emit(value)
    }
}
