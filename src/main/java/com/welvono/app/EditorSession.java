package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Session state of the auth user and tokens. saveToken always returns non-null tokens.
 */
public interface EditorSession {

    boolean isAnonymous();

    @NotNull
    AuthTokens saveToken(@NotNull AuthTokens authTokens);

    void saveUser(@NotNull AuthUser authUser);

    AuthUser getUser();

    AuthTokens getToken();

    void clearAuthState();

    boolean hasUser();
}
