/*
 * Checks whether a username exists by handing the check straight to the mention validation
 * repository.
 */
package com.welvono.app

internal class MentionValidationInteractor(
    private val mentionValidationRepository: MentionValidationRepository,
) : MentionValidationUseCase {
    override suspend fun checkUserExist(username: String): Result<Boolean> =
        mentionValidationRepository.checkUserExist(username)
}
