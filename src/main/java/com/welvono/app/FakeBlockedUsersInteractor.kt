/*
 * Answers isBlocked by checking the id against the blocked-user flow's current value, without
 * waiting for new emissions.
 */
package com.welvono.app

class FakeBlockedUsersInteractor(
    val fakeBlockedUsersRepository: FakeBlockedUsersRepository,
) : FakeBlockedUsersUseCase {

    override suspend fun isBlocked(userId: Long): Boolean =
        userId in fakeBlockedUsersRepository.blockedUsersFlow.value
}
