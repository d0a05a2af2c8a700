package com.welvono.platform.stdlib

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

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
        Looper.getMainLooper().executor()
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

private const val PROCESS: Int = Process.THREAD_PRIORITY_DEFAULT

private const val THREAD: Int = Thread.NORM_PRIORITY

/**
 * Process calls can throw where android.os is unavailable; then threads run tasks without the
 * process-priority wrapper.
 */
private val threadPriorityAvailable: Boolean = runCatching { Process.myTid() }.isSuccess

/** Executor for computation work, sized by the common pool parallelism plus one. */
private fun calcExecutor(
    name: String = "calc",
    threadPriority: Int = THREAD,
    processPriority: Int = PROCESS
): ExecutorService {
  val factory = threadFactory(naming(name, unique = true), threadPriority, processPriority)
  // A negative count selects the fixed pool of common pool parallelism plus one threads.
  return create(factory, -1)
}

/**
 * [processors] > 0 gives a scheduled pool of that size, 0 an unbounded pool that creates threads
 * on demand, a negative value a fixed pool sized by the common pool parallelism plus one.
 */
private fun create(factory: ThreadFactory, processors: Int = 0): ExecutorService {
  val expiration = 30L
  val time = TimeUnit.SECONDS

  // With a common pool parallelism of 7 this gives 8 threads.
  val plus = ForkJoinPool.getCommonPoolParallelism() + 1

  val executor: ThreadPoolExecutor =
      when {
        processors > 0 ->
            ScheduledThreadPoolExecutor(processors, factory)
        // There is no queue, so each task reuses an idle thread or starts a new one; with zero
        // core threads, idle ones end after 30 seconds.
        processors == 0 ->
            ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                expiration,
                time,
                SynchronousQueue(),
                factory
            )
        else ->
            ThreadPoolExecutor(
                plus,
                plus,
                expiration,
                time,
                LinkedBlockingQueue(),
                factory
            )
      }

  executor.apply {
    // Core threads never time out, so the fixed and scheduled pools keep their size; the
    // keep-alive only trims threads above core.
    allowCoreThreadTimeOut(false)
    setKeepAliveTime(expiration, time)
  }
  return executor
}

fun Handler.executor(): ScheduledExecutorService = HandlerExecutor(this)

fun Looper.executor(): ScheduledExecutorService = LooperExecutor(this)

/** Executor for blocking work; see [create] for how [processors] sizes the pool. */
private fun ioExecutor(
    processors: Int = 0,
    name: String = "io",
    threadPriority: Int = THREAD,
    processPriority: Int = PROCESS
): ExecutorService {
  val factory = threadFactory(naming(name, unique = true), threadPriority, processPriority)
  return create(factory, processors)
}

/** Starts a new thread running a [Looper] and returns that looper once it is prepared. */
fun looper(name: String = "work", threadPriority: Int = THREAD, processPriority: Int = PROCESS): Looper {
  val factory = threadFactory(naming(name, false), threadPriority, processPriority)
  return looper(factory)
}

private fun looper(factory: ThreadFactory): Looper {
  // The new thread completes the future after preparing its looper, and join blocks the caller
  // until then; Looper.loop then occupies that thread until the looper quits.
  return object : CompletableFuture<Looper>() {
        init {
          val handle = this
          factory
              .newThread {
                Looper.prepare()
                handle.complete(Looper.myLooper())
                Looper.loop()
              }
              .start()
        }
      }
      .join()
}

/**
 * Supplies thread names; when [unique] is set, each name gets an increasing suffix such as
 * `calc-2`.
 */
private fun naming(name: String, unique: Boolean = false): () -> String {
  // Without a counter every thread gets the same bare name.
  val number = if (unique) AtomicInteger(0) else null
  // With a counter the first names are calc-0, calc-1 and so on.
  return { name + (number?.getAndIncrement()?.let { "-$it" } ?: "") }
}

/** Runs [runnable] at the given process thread priority and restores the previous one afterwards. */
private fun priority(runnable: Runnable, priority: Int): Runnable {
  return Runnable {
    val defaultPriority = Process.getThreadPriority(Process.myTid())
    // The priority is changed only when it differs, which saves two system calls per task.
    val changed = defaultPriority != priority

    if (changed) Process.setThreadPriority(priority)

    runnable.run()

    if (changed) Process.setThreadPriority(defaultPriority)
  }
}

@Suppress("UsePropertyAccessSyntax")
private fun threadFactory(
    naming: () -> String,
    threadPriority: Int,
    processPriority: Int
): ThreadFactory {
  return ThreadFactory { r ->
    val group = Thread.currentThread().threadGroup
    val target = if (threadPriorityAvailable) priority(r, processPriority) else r

    Thread(group, target, naming.invoke(), 0L).apply {
      setDaemon(false)
      // This sets the Java thread priority; the process priority is applied inside the task by the
      // wrapper, and both take effect.
      setPriority(threadPriority)
    }
  }
}
