/*
 * Renders AuthCodeTimerViewModel states into the fragment's stateText. An IdleState with a timer
 * value shows the countdown text in the default face at 14. An IdleState without one shows the
 * linkified resend text in bold at 18, with taps handled by ResendCodeHandler. An ErrorState shows
 * the authorization error through showCodeError, and any other state changes nothing.
 */
package com.welvono.features.auth.presentation.code;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.graphics.Typeface;
import android.widget.TextView;

import com.welvono.app.AuthCodeBinding;
import com.welvono.platform.strings.R;
import com.welvono.platform.uikit.utils.LinkifyKt;

public final class StateTextUpdater extends Lambda implements Function1 {
   public final AuthCodeFragment fragment;

   public StateTextUpdater(final AuthCodeFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(final Object pred) {
      invoke((AuthCodeTimerViewModel.TimerState) pred);
      return Unit.INSTANCE;
   }

   public void invoke(final AuthCodeTimerViewModel.TimerState it) {
      AuthCodeFragment codeFragment = fragment;
      codeFragment.getClass();
      if (it instanceof AuthCodeTimerViewModel.IdleState) {
         final TextView stateText = codeFragment.getBinding().stateText;
         float textSize;
         // A null timer value is what ResendCountDownTimer.onFinish posts, so this branch switches
         // to the resend link once the countdown ends.
         if (it.getUiModel().getTimerValue() != null) {
            stateText.setText(codeFragment.requireContext().getString(
                  R.string.confirmation_fragment_notification_send_code_timer,
                  new Object[]{it.getUiModel().getTimerValue()})
            );
            stateText.setTypeface(Typeface.DEFAULT);
            textSize = 14.0F;
         } else {
            LinkifyKt.setLinkifiedText(stateText, R.string.confirmation_fragment_notification_resend, new ResendCodeHandler(codeFragment));
            stateText.setTypeface(Typeface.DEFAULT_BOLD);
            textSize = 18.0F;
         }
         // TextView.setTextSize(float) uses scaled-pixel units, so the 14 and 18 follow the user's
         // font scale.
         stateText.setTextSize(textSize);
      } else if (it instanceof AuthCodeTimerViewModel.ErrorState) {
         codeFragment.showCodeError(true, R.string.authorization_fragment_error);
      }
   }
}
