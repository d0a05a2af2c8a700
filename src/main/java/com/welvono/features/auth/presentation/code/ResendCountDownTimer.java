package com.welvono.features.auth.presentation.code;

import android.os.CountDownTimer;

import com.welvono.app.Strings;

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
    // Integer division floors. For example, 9500 ms gives 9, shown as "09", and 12000 ms gives
    // "12".
    long timeToSend = millisUntilFinished / 1000;
    String timeText = timeToSend < 10L ? Strings.concatLong("0", timeToSend) : String.valueOf(timeToSend);
    AuthCodeTimerViewModel.UiModel uiModel = AuthCodeTimerViewModel.UiModel.copy$default(this.owner.getUiModel(), null, timeText, false, null, 9);
    // postValue allows ticks from any thread. Only the latest pending value reaches observers.
    this.owner.stateHolder.postValue(new AuthCodeTimerViewModel.IdleState(uiModel));
  }

  @Override
  public final void onFinish() {
    // The timer value is cleared, which switches the UI to the resend prompt.
    AuthCodeTimerViewModel.UiModel uiModel = AuthCodeTimerViewModel.UiModel.copy$default(this.owner.getUiModel(), null, null, true, null, 9);
    this.owner.stateHolder.postValue(new AuthCodeTimerViewModel.IdleState(uiModel));
  }
}
