/*
 * Marker type joining ResultListener and ActionCallback into one interface, with no members of its
 * own.
 */
package com.welvono.app;

@Deprecated
public interface ComposedCallbacks extends ResultListener, ActionCallback {
}
