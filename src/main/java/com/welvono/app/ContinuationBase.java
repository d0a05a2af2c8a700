/*
 * Abstract SuspendingSession subclass that adds no members of its own.
 */
package com.welvono.app;

public abstract class ContinuationBase extends SuspendingSession {

}
