package com.welvono.modules.network;

public final class R {
    private R() {
    }
}
