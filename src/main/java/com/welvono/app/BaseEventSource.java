package com.welvono.app;

/**
 * Base implementation of a {@link EventSource}
 */
public abstract class BaseEventSource extends ErrorHandler implements kotlinx.coroutines.NotCompleted {}
