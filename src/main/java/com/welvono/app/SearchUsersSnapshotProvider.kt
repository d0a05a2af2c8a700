package com.welvono.app

class SearchUsersSnapshotProvider(
    private val searchUsersSnapshotRepository: SearchUsersSnapshotRepository
) : ThreadsSource {
    /**
     * Each read asks the repository again, so no flow is cached here.
     */
    override val flow: bt0<List<UserShortEntity>>
        get() = searchUsersSnapshotRepository.getUsers()
}
