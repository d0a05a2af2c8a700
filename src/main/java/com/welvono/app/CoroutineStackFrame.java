/*
 * Links one coroutine stack frame to the frame that called it.
 */
package com.welvono.app;

/** @noinspection ALL*/
public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
