package com.welvono.app;

/**
 * Holds the Holder that LoadCallback.onLoadReady is handed. It is declared in no served library;
 * no caller reads a member of it.
 */
public final class AdapterState {
    public static class Holder {
    }
}
