/*
 * Works as a completion handler: whatever the cause, it cancels the CancellationSignal first and
 * then the Job, passing no cancellation cause.
 */
package com.welvono.app

import android.os.CancellationSignal
import kotlinx.coroutines.Job

public class CancellationCallback(public val cancellationSignal: CancellationSignal, continuation: Job) :
    Function1<Throwable?, Unit> {
  public val continuation: Job = continuation

  override fun invoke(cause: Throwable?): Unit {
    this.cancellationSignal.cancel()
    this.continuation.cancel(null)
  }
}
