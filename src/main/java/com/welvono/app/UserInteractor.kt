package com.welvono.app

class UserInteractor(
    private val userRepository: UserRepository,
    private val authLocalDataSource: AuthLocalDataSource,
    private val badgesRepository: BadgesRepository,
) : UserInteractorContract {
    override suspend fun getUser(id: Long): User? {
        // An id of 0 means the signed-in user; with no session the result is null.
        val userId = (if (id == 0L) authLocalDataSource.getUser()?.id else id) ?: return null
        val user = userRepository.getUser(userId)
        // A null badge list is fetched as empty.
        val badges = badgesRepository.fetchAll(user.profileBadges.orEmpty())
        return User(
            userId = user.userId,
            nickname = user.nickname,
            profileBadges = user.profileBadges,
            listBadges = badges,
        )
    }
}
