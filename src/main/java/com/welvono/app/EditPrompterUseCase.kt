package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The prompter's on/off switch between the recorder and the prompter editor: [promptState] emits
 * each switch, true when a prompter text was submitted, false when the editor was left.
 */
interface EditPrompterUseCase {
    fun promptState(): Flow<Boolean>

    suspend fun disablePrompter()

    suspend fun enablePrompter()
}
