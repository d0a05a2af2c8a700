package com.welvono.platform.stdlib

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

@Suppress("unused")
object SchedulersX {

    val IO: ExecutorService = ioExecutor()

    // Runs each task on the calling thread
    val DIRECT: Executor = Executor {
        it.run()
    }

    val CALC: ExecutorService = calcExecutor()

    /**
     * If the main looper cannot be obtained, tasks run on the calling thread.
     */
    val MAIN: Executor = try {
        executor(Looper.getMainLooper())
    } catch (e: Throwable) {
        DIRECT
    }

    val UI: Executor = try {
        val handler = Handler(Looper.getMainLooper())
        // Tasks run ahead of messages already queued on the main thread.
        Executor { task ->
            handler.postAtFrontOfQueue(task)
        }
    } catch (e: Throwable) {
        DIRECT
    }
}
