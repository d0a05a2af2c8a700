/*
 * Holds one OkHttp RealConnectionPool that runs on the shared TaskRunner.
 */
package com.welvono.app

import java.util.concurrent.TimeUnit
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool

class ExecutorHolder(parallelism: Int, timeout: Long, timeUnit: TimeUnit) {
    /**
     * parallelism is passed as the pool's maximum idle connection count and timeout as its
     * keep-alive duration.
     */
    val executor: RealConnectionPool =
        RealConnectionPool(TaskRunner.INSTANCE, parallelism, timeout, timeUnit)
}
