package com.welvono.app

import android.os.CancellationSignal

public class CancellationCallback(public val cancellationSignal: CancellationSignal, continuation: j73) :
    Function1<Throwable?, Unit> {
  public val continuation: ac1 = continuation

  /**
   * The cause is ignored. The signal is cancelled before the continuation is called.
   */
  override fun invoke(cause: Throwable?): Unit {
    this.cancellationSignal.cancel()
    this.continuation.a(null)
  }
}
