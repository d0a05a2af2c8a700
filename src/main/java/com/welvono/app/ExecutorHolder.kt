package com.welvono.app

import java.util.concurrent.TimeUnit

class ExecutorHolder(parallelism: Int, timeout: Long, timeUnit: TimeUnit) {
    /**
     * Each holder creates its own dispatcher over the shared TaskRunner.INSTANCE.
     */
    val executor: ExecutorDispatcher =
        ExecutorDispatcher(TaskRunner.INSTANCE, parallelism, timeout, timeUnit)
}
