/*
 * Runnable that forwards installations and enabled to one of two static FirebaseInstallations
 * methods, chosen by mode.
 */
package com.welvono.app;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements java.lang.Runnable {
   public final int mode;

   public final FirebaseInstallations installations;

   public final boolean enabled;

   public InstallationsTask(FirebaseInstallations installations, boolean enabled, int mode) {
      this.mode = mode;
      this.installations = installations;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0:
            FirebaseInstallations.c(installations, enabled);
            return;
         // Mode 0 calls c; every other mode value, including negatives, falls through to d.
         default:
            FirebaseInstallations.d(installations, enabled);
            return;
      }
   }
}
