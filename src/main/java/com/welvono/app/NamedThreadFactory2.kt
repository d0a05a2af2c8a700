/*
 * Creates threads that all share the same name and the configured daemon flag.
 */
package com.welvono.app

import java.util.concurrent.ThreadFactory

class NamedThreadFactory2(
    val name: String,
    val daemon: Boolean
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, name)
        thread.isDaemon = daemon
        return thread
    }
}
