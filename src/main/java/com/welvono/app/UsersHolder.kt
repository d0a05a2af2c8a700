/*
 * A Dagger factory that hands out a fresh SearchUsersSnapshot. The snapshot is an in-memory list
 * of found users held in a StateFlow, so collectors of getUsers see every change, and getAll reads
 * the current list.
 */
package com.welvono.app

import dagger.internal.Factory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Builds the snapshot of the users search; the search component keeps one. */
class UsersHolder : Factory<SearchUsersSnapshotRepository> {
    /**
     * Each get call makes a new, empty snapshot.
     */
    override fun get(): SearchUsersSnapshotRepository = SearchUsersSnapshot()

    object Holder {
        @JvmField
        val INSTANCE = UsersHolder()
    }
}

class SearchUsersSnapshot : SearchUsersSnapshotRepository {
    private val users = MutableStateFlow<List<UserShortEntity>>(emptyList())

    override fun getUsers(): Flow<List<UserShortEntity>> = users

    override fun getAll(): List<UserShortEntity> = users.value

    override fun addAll(users: List<UserShortEntity>) {
        // Appends without removing duplicates, so a user returned on two pages appears twice.
        this.users.value = this.users.value + users
    }

    override fun save(user: UserShortEntity) {
        // Replaces every entry with the same id. If the user is not in the list, nothing is added.
        users.value = users.value.map { if (it.id == user.id) user else it }
    }

    override fun clear() {
        users.value = emptyList()
    }
}
