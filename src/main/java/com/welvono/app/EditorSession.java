package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Session state of the auth user and tokens. updateTokens always returns non-null tokens.
 */
public interface EditorSession {

    boolean isActive();

    @NotNull
    AuthTokens updateTokens(@NotNull AuthTokens authTokens);

    void setUser(@NotNull AuthUser authUser);

    AuthUser currentUser();

    AuthTokens getTokens();

    void clear();

    boolean hasTokens();
}
