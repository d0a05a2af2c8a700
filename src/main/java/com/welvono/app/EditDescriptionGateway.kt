/*
 * Turns description submissions and clears into UpdateResult values stored in the repository, and
 * exposes the repository's result flow so observers see each update.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class EditDescriptionGateway(val repository: EditDescriptionResultRepository) :
    EditDescriptionUseCase {

    override suspend fun submitDescription(description: String) {
        repository.update(UpdateResult.Success(description))
    }

    override suspend fun clearDescription() {
        repository.update(UpdateResult.Empty)
    }

    override fun getResults(): Flow<UpdateResult> {
        return repository.getResults()
    }
}
