/*
 * Cancellation exception that carries the cancelled Job, keeps an optional cause, skips
 * stack-trace capture, and compares equal by message, job and cause.
 */
package com.welvono.app

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobCancellationException(
  message: String,
  cause: Throwable?,
  @Transient public val job: Job
) : CancellationException(message) {

  init {
    if (cause != null) initCause(cause)
  }

  /**
   * Captures no frames and sets an empty stack trace.
   */
  override fun fillInStackTrace(): Throwable =
    this.also { stackTrace = arrayOf<StackTraceElement>() }

  override fun equals(other: Any?): Boolean =
    other === this ||
        other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

  /**
   * A null cause hashes as 0.
   */
  override fun hashCode(): Int = (message!!.hashCode() * 31 + job.hashCode()) * 31 + cause.hashCode()
  override fun toString(): String = "${super.toString()}; job=$job"
}
