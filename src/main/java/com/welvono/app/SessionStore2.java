/*
 * Contract for a login session: suspend calls to check authorization, log out and refresh it, plus
 * observeToken, a Flow of token strings.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;

public interface SessionStore2 {
    Object checkAuthorized(@NotNull Continuation<? super Boolean> continuation);

    Object logOut(@NotNull Continuation<? super Unit> continuation);

    Object refreshSession(@NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<String> observeToken();
}
