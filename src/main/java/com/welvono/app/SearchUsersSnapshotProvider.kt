/*
 * Passes the search snapshot repository's user flow through unchanged as this source's flow.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class SearchUsersSnapshotProvider(
    private val searchUsersSnapshotRepository: SearchUsersSnapshotRepository
) : ThreadsSource {
    override fun getFlow(): Flow<List<UserShortEntity>> = searchUsersSnapshotRepository.getUsers()
}
