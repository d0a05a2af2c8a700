package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The description editor's results for the recorder: a new description, or none. */
interface EditDescriptionUseCase {
    suspend fun submitDescription(description: String)

    suspend fun clearDescription()

    fun getResults(): Flow<UpdateResult>
}
