package com.welvono.app;

/**
 * Runs the cleanup that it was given when it was built, even after the caller clears its slot.
 */
public final class CleanupRunner implements Runnable {
    public final CleanupTask cleanup;

    public CleanupRunner(CleanupTask cleanup) {
        this.cleanup = cleanup;
    }

    @Override
    public void run() {
        cleanup.run();
    }
}
