package com.welvono.app;

/**
 * The callback that ComposedCallbacks joins to ResultListener. It is declared in no served
 * library; no caller calls a member of it.
 */
public interface ActionCallback {
}
