/*
 * Starts the SMS user-consent flow and registers the fragment's smsReceiver for SMS_RETRIEVED
 * broadcasts.
 */
package com.welvono.features.auth.presentation.code;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.welvono.app.ServiceLocator;
import com.welvono.app.VersionChecks;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

/**
 * Starts the SMS user consent flow and registers the fragment's receiver for retrieved messages.
 */
public final class  SmsConsentCallback extends Lambda implements Function1 {
   public final AuthCodeFragment fragment;

   public final SmsRetrieverClient client;

   public SmsConsentCallback(final AuthCodeFragment fragment, final SmsRetrieverClient client) {
      super(1);
      this.fragment = fragment;
      this.client = client;
   }

   @Override
   public final Object invoke(final Object pred) {
      // The Object overload casts its argument to Void, so any value other than null is rejected.
      invoke((Void) pred);
      return Unit.INSTANCE;
   }

   public void invoke(final Void it) {
      // The flag is set before registering, so it is already true even if the later calls throw.
      fragment.receiverRegistered = true;
      // Passes null as the sender number, which the consent API treats as accepting a message from
      // any sender.
      client.startSmsUserConsent(null);
      final Context context = fragment.requireContext();
      final BroadcastReceiver receiver = fragment.smsReceiver;
      final IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
      final Object serviceLocator = ServiceLocator.INSTANCE;
      if (VersionChecks.isAtLeast()) {
         // The permission string restricts senders of this broadcast to holders of that
         // permission. The two branches differ only in which ServiceLocator helper performs the
         // registration.
         ServiceLocator.clearFlags.registerReceiver(context, receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
      } else {
         ServiceLocator.resetFlags.registerReceiver(context, receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
      }
   }
}
