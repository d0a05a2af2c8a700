package com.welvono.app

import android.annotation.SuppressLint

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

    abstract suspend fun read(buf: Any?): Int

    abstract suspend fun readAll(paths: ArrayList<*>): Int

    abstract suspend fun write(obj: PagedResult?): Int

    abstract suspend fun writeAll(files: ArrayList<*>): Int

    /**
     * Not suspending, so it can be called from outside a coroutine.
     */
    abstract fun close()
}
