/*
 * Holds a process-wide singleton and a static weak map from wake locks to tag strings; an entry
 * disappears once its wake lock is no longer strongly referenced.
 */
package com.welvono.app;

import android.os.PowerManager;

import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public final class WakeLockTracker {
   @NotNull
   public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags;

   @NotNull
   public static final WakeLockTracker INSTANCE;

   static {
      INSTANCE = new WakeLockTracker();
      wakeLockTags = new WeakHashMap<>();
   }
}
