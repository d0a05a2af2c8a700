package com.welvono.app;

import java.util.concurrent.TimeUnit;

public final class DurationConstants {
   /**
    * One day in milliseconds: 86,400,000.
    */
   public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
}
