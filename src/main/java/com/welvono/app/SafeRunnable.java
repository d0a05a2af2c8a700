/*
 * Base runnable whose run calls execute and swallows any Throwable, including Errors.
 */
package com.welvono.app;

public abstract class SafeRunnable implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            // Any failure is deliberately ignored
        }
    }
}
