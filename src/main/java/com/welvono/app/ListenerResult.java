package com.welvono.app;

/**
 * The result that a ResultListener receives. It is declared in no served library; no caller reads
 * a member of it.
 */
public interface ListenerResult {
}
