/*
 * Readiness flag with lifecycle hooks: initialize, clear, and reading or setting whether it is
 * ready.
 */
package com.welvono.app;

public interface SessionState {
    void clear();

    void initialize();

    boolean isReady();

    void setReady(boolean ready);
}
