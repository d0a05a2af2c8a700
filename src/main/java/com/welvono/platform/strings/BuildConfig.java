package com.welvono.platform.strings;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.welvono.platform.strings";

  public static final String BUILD_TYPE = "release";

  public static final String APP_VERSION_NAME = "1.29.186888";

  public static final String APP_VERSION_BUILD = "1.29.186888.1659894801";

  public static final String API_ENV = "PROD";
}
