package com.welvono.app;

/**
 * A value still to come, which ValueFilter tests. It is declared in no served library; no caller
 * calls a member of it.
 */
public interface PendingValue<T> {
}
