/*
 * Abstract subclass of SuspendingSession that adds no members of its own.
 */
package com.welvono.app;

public abstract class BaseListener extends SuspendingSession {}
