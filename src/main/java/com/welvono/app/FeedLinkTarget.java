/*
 * Maps incoming notifications and links to one of three app screens, each described by link-path
 * fragments, a content URI template, push notification types and host prefixes. Resolver.resolve
 * first matches a push type by enum name, then a link path by substring, then the link against
 * host prefixes, and falls back to WEB_VIEW. Matching walks the constants in declaration order
 * (FEED, PROFILE, WEB_VIEW) and stops at the first hit, so a string that fits two constants goes
 * to the earlier one. matchesHost runs the host test for a single constant.
 */
package com.welvono.app;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public enum FeedLinkTarget {
    /**
     * Arguments follow constructor order: link paths, URI template, push types, host prefixes. The
     * template has five %s slots, for contentId, pushType, feedType, commentId and replyId in that
     * order.
     */
    FEED(
            CollectionsKt.listOf(
                    new String[]{
                            "/link/users/content?contentId",
                            "/link/video/users/content?contentId",
                            "/link/ribbons?contentId",
                            "/link/video/ribbons?contentId",
                            "/link/feed?id"
                    }
            ),
            "content://app.example/features/feed/chipz/FeedScreen?contentId=%s&pushType=%s&feedType=%s&commentId=%s&replyId=%s",
            CollectionsKt.listOf(
                    new NotificationType2[]{
                            NotificationType2.NEW_LIKE,
                            NotificationType2.UGC_PUBLICATION_SUCCESSFUL,
                            NotificationType2.MENTION,
                            NotificationType2.ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS,
                            NotificationType2.ORIGIN_UGC_EXPIRATION_FOR_AUTHOR,
                            NotificationType2.ORIGIN_UGC_EXPIRATION_FOR_SUBSCRIBERS,
                            NotificationType2.ORIGIN_UGC_NEW_REPEAT,
                            NotificationType2.NEW_REPEAT,
                            NotificationType2.NEW_REPIT,
                            NotificationType2.FRIENDS_ACTIVITY_IN_THREAD,
                            NotificationType2.BIG_THREAD,
                            NotificationType2.PUBLICATION_AFTER_LONG_TIME,
                            NotificationType2.PRIVATE_THREAD_PUBLISHED,
                            NotificationType2.FULL_PRIVATE_THREAD_PUBLISHED,
                            NotificationType2.PERSONAL_THREAD_CREATED,
                            NotificationType2.NEW_SHY_USER,
                            NotificationType2.NEW_REACTION,
                            NotificationType2.NEW_COMMENT,
                            NotificationType2.NEW_REPLY,
                            NotificationType2.NEW_LIKE_COMMENT
                    }
            ),
            CollectionsKt.listOf(
                    new String[]{
                            "https://go.short.example",
                            "https://go.applink.example",
                            "test/deeplink/content"
                    }
            )
    ),
    /**
     * Its single link path catches a link such as /link/users?userId=5, which none of FEED's paths
     * contain, so resolve returns PROFILE for it.
     */
    PROFILE(
            Collections.singletonList("/link/users?userId"),
            "content://app.example/features/profile/ProfileScreen?userId=%s&pushType=%s",
            CollectionsKt.listOf(
                    new NotificationType2[]{
                            NotificationType2.NEW_SUBSCRIBER,
                            NotificationType2.NEW_USER,
                            NotificationType2.GROUP_ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS
                    }
            ),
            CollectionsKt.listOf(
                    new String[]{
                            "https://short.example",
                            "https://applink.example",
                            "test/deeplink/profile"
                    }
            )
    ),
    /**
     * With no link paths and no host prefixes, WEB_VIEW is reached only through one of its push
     * types or as resolve's fallback for a non-empty link that nothing else matches.
     */
    WEB_VIEW(
            EmptyList.INSTANCE,
            "content://app.example/ui/WebView?url=%s",
            CollectionsKt.listOf(
                    new NotificationType2[]{
                            NotificationType2.MODERATION_DECISION,
                            NotificationType2.SUSPENDED_CHANGE_UGC,
                            NotificationType2.SUSPENDED_CHANGE_COMMENT,
                            NotificationType2.SUSPENDED_CHANGE_PROFILE,
                            NotificationType2.SUSPENDED_CHANGE_PROFILE_AVATAR,
                            NotificationType2.SUSPENDED_ALL,
                            NotificationType2.RESUMED_CHANGE_UGC,
                            NotificationType2.RESUMED_CHANGE_COMMENT,
                            NotificationType2.RESUMED_CHANGE_PROFILE,
                            NotificationType2.RESUMED_CHANGE_PROFILE_AVATAR,
                            NotificationType2.RESUMED_ALL
                    }
            ),
            EmptyList.INSTANCE
    );

    /**
     * Holds a Resolver instance; its methods are static, so they can also be called on the
     * Resolver class directly.
     */
    @NotNull
    public static final Resolver Companion = new Resolver();
    /**
     * Substrings searched for, case-sensitively, inside a host or link string.
     */
    @NotNull
    public final List<String> hostPrefixes;
    /**
     * Fragments searched for inside a link path; an entry matches wherever it appears in the path,
     * not only at the start.
     */
    @NotNull
    public final List<String> linkPaths;
    /**
     * Matched by enum name, so an incoming push type string must equal a name exactly, including
     * case.
     */
    @NotNull
    public final List<NotificationType2> pushTypes;
    /**
     * Template with one %s slot per screen parameter: five for FEED, two for PROFILE, one for
     * WEB_VIEW.
     */
    @NotNull
    public final String urlFormat;

    FeedLinkTarget(
            List<String> linkPaths,
            String urlFormat,
            List<? extends NotificationType2> pushTypes,
            List<String> hostPrefixes
    ) {
        this.linkPaths = linkPaths;
        this.urlFormat = urlFormat;
        this.pushTypes = (List<NotificationType2>) pushTypes;
        this.hostPrefixes = hostPrefixes;
    }

    public static final class Resolver {
        public static FeedLinkTarget findByHost(String host) {
            // Null or empty input matches nothing.
            if (host == null || host.length() == 0) {
                return null;
            }
            for (FeedLinkTarget target : FeedLinkTarget.values()) {
                List<String> hostPrefixes = target.hostPrefixes;
                // Targets with no prefixes, such as WEB_VIEW, are skipped.
                if (!(hostPrefixes instanceof Collection) || !hostPrefixes.isEmpty()) {
                    Iterator<String> iterator = hostPrefixes.iterator();
                    while (iterator.hasNext()) {
                        if (StringsKt.contains(host, iterator.next(), false)) {
                            return target;
                        }
                    }
                }
            }
            return null;
        }

        public static FeedLinkTarget resolve(
                String pushType,
                String linkPath
        ) {
            // The push type wins over the link: resolve("NEW_SUBSCRIBER", "/link/feed?id=1")
            // returns PROFILE even though the link names a FEED path.
            if (pushType != null && pushType.length() != 0) {
                for (FeedLinkTarget target : FeedLinkTarget.values()) {
                    List<NotificationType2> pushTypes = target.pushTypes;
                    if (!(pushTypes instanceof Collection) || !pushTypes.isEmpty()) {
                        Iterator<NotificationType2> iterator = pushTypes.iterator();
                        while (iterator.hasNext()) {
                            if (pushType.equals(iterator.next().name())) {
                                return target;
                            }
                        }
                    }
                }
            }
            // Reached when the push type is missing or names no listed type; with no link either,
            // null is returned, the only case in which resolve returns null.
            if (linkPath == null || linkPath.length() == 0) {
                return null;
            }
            for (FeedLinkTarget target : FeedLinkTarget.values()) {
                List<String> linkPaths = target.linkPaths;
                if (!(linkPaths instanceof Collection) || !linkPaths.isEmpty()) {
                    Iterator<String> iterator = linkPaths.iterator();
                    while (iterator.hasNext()) {
                        // Substring test: /link/feed?id=42 matches FEED and /link/users?userId=7
                        // matches PROFILE.
                        if (StringsKt.contains(linkPath, iterator.next(), false)) {
                            return target;
                        }
                    }
                }
            }
            // The whole link is then tested against the host prefixes; a non-empty link that still
            // matches nothing yields WEB_VIEW.
            FeedLinkTarget findByHost = findByHost(linkPath);
            return findByHost == null ? FeedLinkTarget.WEB_VIEW : findByHost;
        }
    }

    public final boolean matchesHost(String str) {
        // Null or empty input returns false, and WEB_VIEW, having no prefixes, always returns
        // false.
        if (str == null || str.length() == 0) {
            return false;
        }
        if (!(this.hostPrefixes instanceof Collection) || !this.hostPrefixes.isEmpty()) {
            Iterator<String> it = this.hostPrefixes.iterator();
            while (it.hasNext()) {
                if (StringsKt.contains(str, it.next(), false)) {
                    return true;
                }
            }
        }
        return false;
    }
}
