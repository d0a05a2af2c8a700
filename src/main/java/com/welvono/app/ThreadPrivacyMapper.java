/*
 * Maps thread privacy data to a FeedItemRef that holds an author type, a reply flag and the
 * allowed users.
 */
package com.welvono.app;

import com.welvono.platform.services.models.ThreadPrivacyInfo;
import com.welvono.platform.stdlib.Mapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ThreadPrivacyMapper implements Mapper<ThreadPrivacyInfoRichData, FeedItemRef> {

    @NotNull
    public static FeedItemRef mapThreadPrivacy(ThreadPrivacyInfoRichData threadPrivacyInfoRichData) {
        // PUBLIC is the result for null input, for a null permission type and for the PUBLIC case.
        AuthorType authorType = AuthorType.PUBLIC;
        FeedItemRef feedItemRef;
        if (threadPrivacyInfoRichData != null) {
            ThreadPrivacyInfo.ReplyPermissionType permissionType = threadPrivacyInfoRichData.threadPrivacyInfoData.replyPermissionType;
            if (permissionType != null) {
                // Each permission type maps to the author type of the same name, and an unexpected
                // value throws NoWhenBranchMatchedException.
                switch (permissionType) {
                    case PUBLIC:
                        break;
                    case AUTHORS:
                        authorType = AuthorType.AUTHORS;
                        break;
                    case PRIVATE_REPEAT:
                        authorType = AuthorType.PRIVATE_REPEAT;
                        break;
                    case PRIVATE_THREAD:
                        authorType = AuthorType.PRIVATE_THREAD;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // canReply and allowedUsers are passed through from the input unchanged.
            boolean canReply = threadPrivacyInfoRichData.threadPrivacyInfoData.canReply;
            List<AllowedUser> allowedUsers = threadPrivacyInfoRichData.allowedUsers;
            feedItemRef = new FeedItemRef(authorType, canReply, allowedUsers);
        } else {
            // Null input gives a public ref that allows replies and has no allowed users.
            feedItemRef = new FeedItemRef(authorType, true, EmptyList.INSTANCE);
        }
        return feedItemRef;
    }
}
