package com.welvono.app;

/**
 * The stored auth session (user and tokens) as the app reads and writes it. AuthStore backs it.
 */
public interface AuthLocalDataSource extends EditorSession {
}
