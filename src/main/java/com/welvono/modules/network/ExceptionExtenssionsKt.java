/*
 * Tells whether a failure means the request was forbidden: either a ForbiddenException or a
 * ClientException with HTTP status 403.
 */
package com.welvono.modules.network;

import com.welvono.app.Result2;
import com.welvono.platform.services.tools.infrastructure.ClientException;

import org.jetbrains.annotations.NotNull;

public final class ExceptionExtenssionsKt {
    /**
     * Takes a boxed result; when exceptionOrNull yields null, as for a success, the answer is
     * false.
     */
    public static final <T> boolean isForbiddenException(@NotNull Object obj) {
        Throwable throwable = Result2.exceptionOrNull(obj);
        if (throwable == null) {
            return false;
        }
        return isForbiddenException(throwable);
    }

    public static final boolean isForbiddenException(Throwable throwable) {
        ClientException clientException;
        if (throwable instanceof ClientException) {
            clientException = (ClientException) throwable;
        } else {
            clientException = null;
        }
        // For example, status 404 gives false and 403 gives true, and any ForbiddenException gives
        // true regardless.
        boolean isClientForbidden = clientException != null && clientException.getStatusCode() == 403;
        if (throwable instanceof ForbiddenException) {
            return true;
        }
        return isClientForbidden;
    }
}
