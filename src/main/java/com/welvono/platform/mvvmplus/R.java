package com.welvono.platform.mvvmplus;

public final class R {
  private R() {}

}
