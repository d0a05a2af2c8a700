package com.welvono.app

import android.os.CancellationSignal
import kotlinx.coroutines.Job as j73
import kotlinx.coroutines.Job as ac1

public class CancellationCallback(public val cancellationSignal: CancellationSignal, continuation: j73) :
    Function1<Throwable?, Unit> {
  public val continuation: ac1 = continuation

  /**
   * The cause is ignored. The signal is cancelled before the continuation is called.
   */
  override fun invoke(cause: Throwable?): Unit {
    this.cancellationSignal.cancel()
    this.continuation.cancel(null)
  }
}
