package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The users found so far by the users search. */
interface SearchUsersSnapshotRepository {
    fun getUsers(): Flow<List<UserShortEntity>>

    fun getAll(): List<UserShortEntity>

    /** Adds a loaded page after the users already found. */
    fun addAll(users: List<UserShortEntity>)

    /** Replaces the stored user with the same id. */
    fun save(user: UserShortEntity)

    fun clear()
}
