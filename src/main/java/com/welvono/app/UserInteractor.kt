/*
 * Loads a user profile, falling back to the locally stored user, and combines it with badge models
 * fetched for that profile's badge list.
 */
package com.welvono.app

class UserInteractor(
    private val userRepository: ProfileRepository,
    private val authLocalDataSource: AuthLocalDataSource,
    private val badgesRepository: BadgesRepository,
) : UserUseCase {
    override suspend fun getUser(id: Long): User? {
        // An id of 0 means the locally stored user; returns null when there is none or it has no
        // id.
        val userId = (if (id == 0L) authLocalDataSource.getUser()?.id else id) ?: return null
        // A failed fetch throws here instead of returning null.
        val user = userRepository.getExternalProfile(userId).getOrThrow()
        val badges = badgesRepository.fetchAll(user.profileBadges.orEmpty())
        return User(
            userId = user.id,
            nickname = user.nickName,
            profileBadges = user.profileBadges,
            profileBadgeModels = badges,
        )
    }
}
