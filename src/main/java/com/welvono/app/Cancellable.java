/*
 * Single-method contract for work whose owner can stop it by calling cancel.
 */
package com.welvono.app;

public interface Cancellable {
    void cancel();
}
