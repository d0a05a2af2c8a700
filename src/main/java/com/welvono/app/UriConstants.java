/*
 * Defines MODE_DEFAULT as 0, assigned in the static initializer when the class loads.
 */
package com.welvono.app;

import android.net.Uri;

public final class UriConstants {
  public static final int MODE_DEFAULT;

  static {
    MODE_DEFAULT = 0;
    Uri.parse("*");
    Uri.parse("");
  }
}
