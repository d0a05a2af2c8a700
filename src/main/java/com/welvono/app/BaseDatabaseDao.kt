package com.welvono.app

/**
 * Adds no members; the database is passed straight to RoomEntityAdapter.
 */
abstract class BaseDatabaseDao<T>(database: LocalDatabase) : RoomEntityAdapter(database)
