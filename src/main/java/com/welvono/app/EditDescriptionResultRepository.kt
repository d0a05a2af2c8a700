package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Passes each result of the description editor on to the screens that observe it; it keeps none. */
class EditDescriptionResultRepository {
    private val results = MutableSharedFlow<UpdateResult>(extraBufferCapacity = 1)

    suspend fun update(result: UpdateResult) {
        results.emit(result)
    }

    fun getResults(): Flow<UpdateResult> = results
}
