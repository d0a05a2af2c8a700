package com.welvono.app;

/**
 * The cleanup that OneShotCallback hands to the event thread once, through CleanupRunner.
 */
public interface CleanupTask extends Runnable {
}
