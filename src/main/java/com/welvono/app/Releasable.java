/*
 * Contract for an object that can be released and asked whether it is ready.
 */
package com.welvono.app;

public interface Releasable {
    void release();

    boolean isReady();
}
