/*
 * Turns a string into a reply permission type by its exact enum name, returning null for null
 * input or for an unknown name.
 */
package com.welvono.app;

import com.welvono.platform.services.models.ThreadPrivacyInfo;

import kotlin.ResultKt;

public final class ReplyPermissionParser {

    public static ThreadPrivacyInfo.ReplyPermissionType parseReplyPermission(String s) {
        ThreadPrivacyInfo.ReplyPermissionType replyPermissionType = null;
        if (s != null) {
            ThreadPrivacyInfo.ReplyPermissionType contentType = null;
            Object result;
            // Any Throwable from valueOf, such as IllegalArgumentException for an unknown name, is
            // held as a failure result instead of propagating.
            try {
                result = ThreadPrivacyInfo.ReplyPermissionType.valueOf(s);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // A failed parse is logged as an error after the class's simple name is passed to
            // tagAll; null is still returned.
            if (Result2.exceptionOrNull(result) != null) {
                Logger2.BroadcastTree broadcastTree = Logger2.forest;
                broadcastTree.tagAll(ReplyPermissionParser.class.getSimpleName());
                broadcastTree.error("Can not parse reply permission type");
            }
            if (!(result instanceof kotlin.Result.Failure)) {
                contentType = (com.welvono.platform.services.models.ThreadPrivacyInfo.ReplyPermissionType) result;
            }
            replyPermissionType = contentType;
        }
        return replyPermissionType;
    }
}
