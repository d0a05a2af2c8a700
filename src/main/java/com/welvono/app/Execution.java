/*
 * A no-argument, no-result action, run by calling execute.
 */
package com.welvono.app;

public interface Execution {
    void execute();
}
