package com.welvono.platform.players;

public final class R {
  private R() {}

}
