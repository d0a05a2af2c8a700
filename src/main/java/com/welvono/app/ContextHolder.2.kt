package com.welvono.app

import android.content.Context

internal class ContextHolder(
    val context: Context,
) {
    /**
     * Mutable and unsynchronized; null when no task is held.
     */
    var pendingTask: PendingTask? = null
}
