package com.welvono.app

import android.annotation.SuppressLint

/**
 * Base of the feed database DAOs: every DAO inserts its own rows.
 */
@SuppressLint("AddedAbstractMethod")
abstract class SuspendingSession {

    /**
     * By default the session stays open. Subclasses may override this.
     */
    open fun createConfig(): SessionConfig {
        val config = SessionConfig()
        config.closeBehavior = CloseBehavior.KEEP_OPEN
        return config
    }

    /**
     * Inserts one row and returns its row id.
     */
    abstract suspend fun insert(obj: Any?): Long

    open suspend fun insertAll(list: List<*>) {
        for (obj in list) insert(obj)
    }

    open suspend fun writeAll(list: List<*>) = insertAll(list)

    /**
     * Not suspending, so it can be called from outside a coroutine.
     */
    open fun close() {
    }
}
