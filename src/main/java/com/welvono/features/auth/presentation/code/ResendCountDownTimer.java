/*
 * Posts a 30-second countdown with 1-second ticks into the owner's state holder as IdleState
 * values, copying the current UI model each time.
 */
package com.welvono.features.auth.presentation.code;

import android.os.CountDownTimer;


/**
 * Counts down 30 seconds, posting the remaining seconds on each tick and a finished state at the end.
 */
public final class ResendCountDownTimer extends CountDownTimer {
  public final AuthCodeTimerViewModel owner;


  public ResendCountDownTimer(AuthCodeTimerViewModel $outer) {
    super(30000L, 1000L);
    this.owner = $outer;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    // Truncates to whole seconds and zero-pads single digits: 9500 ms becomes "09" and 25000 ms
    // becomes "25".
    long timeToSend = millisUntilFinished / 1000;
    String timeText = timeToSend < 10L ? "0" + timeToSend : String.valueOf(timeToSend);
    AuthCodeTimerViewModel.UiModel m = this.owner.getUiModel();
    AuthCodeTimerViewModel.UiModel uiModel = m.copy(m.getPhone(), timeText, false, m.getErrorMessage());
    // postValue lets the tick run off the main thread, and the last posted value wins if ticks
    // arrive faster than observers run.
    this.owner.getStateHolder().postValue(new AuthCodeTimerViewModel.IdleState(uiModel));
  }

  @Override
  public final void onFinish() {
    AuthCodeTimerViewModel.UiModel m = this.owner.getUiModel();
    // A null timer value together with the true flag marks the countdown as over.
    AuthCodeTimerViewModel.UiModel uiModel = m.copy(m.getPhone(), null, true, m.getErrorMessage());
    this.owner.getStateHolder().postValue(new AuthCodeTimerViewModel.IdleState(uiModel));
  }
}
