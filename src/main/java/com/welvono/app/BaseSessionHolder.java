/*
 * Abstract subtype of SuspendingSession that declares nothing of its own.
 */
package com.welvono.app;

public abstract class BaseSessionHolder extends SuspendingSession {
}
