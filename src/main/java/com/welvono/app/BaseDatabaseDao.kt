package com.welvono.app

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

/**
 * Adds no members; the database is passed straight to EntityDeletionOrUpdateAdapter.
 */
abstract class BaseDatabaseDao<T>(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<T>(database)
