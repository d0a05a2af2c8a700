package com.welvono.platform.stdlib;

public final class R {
  private R() {
  }

  public static final class xml {
    public static int file_paths = 2132213762;

    private xml() {
    }
  }
}
