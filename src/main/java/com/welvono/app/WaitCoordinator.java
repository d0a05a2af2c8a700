package com.welvono.app;

/**
 * Holds the listener and waiter types that WaitFinishedListener joins, written from that caller.
 */
public final class WaitCoordinator {
    public interface Listener {
        void onWaitFinished();
    }

    public static class Waiter {
        public boolean finished;
    }
}
