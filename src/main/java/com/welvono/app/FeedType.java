/*
 * Lists feed kinds, each carrying a key, a tracking name and an endpoint string.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public enum FeedType {
    /**
     * Most constants use one string for all three fields, but SOCIAL_ACTIVITY_FEED and
     * RECOMMENDATION_FEED differ, so code should read the field it needs. TYPED_FEED, SECTION_FEED
     * and VERTICAL_FEED use strings unlike their constant names.
     */
    MAIN_FEED("main_feed", "main_feed", "main_feed"),
    SOCIAL_ACTIVITY_FEED("social_activity_feed", "sociality_feed", "sociality_feed"),
    USER_FEED("user_feed", "user_feed", "user_feed"),
    AUTHOR_FEED("author_feed", "author_feed", "author_feed"),
    PUSH("push", "push", "push"),
    RECOMMENDATION_FEED("recommendation_feed", "recommendation", "recommendation"),
    NOTIFICATION("notification", "notification", "notification"),
    SEARCH_FEED("search_feed", "search_feed", "search_feed"),
    THEME_FEED("theme_feed", "theme_feed", "theme_feed"),
    TAGS_FEED("tag_feed", "tag_feed", "tag_feed"),
    DIGEST_FEED("digest_feed", "digest_feed", "digest_feed"),
    TYPED_FEED("dynamic_section_feed", "dynamic_section_feed", "dynamic_section_feed"),
    SECTION_FEED("static_section_feed", "static_section_feed", "static_section_feed"),
    VERTICAL_FEED("section_item_feed", "section_item_feed", "section_item_feed");

    @NotNull
    public final String feedKey;
    @NotNull
    public final String trackingName;
    @NotNull
    public final String endpoint;

    FeedType(String feedKey, String trackingName, String endpoint) {
        this.feedKey = feedKey;
        this.trackingName = trackingName;
        this.endpoint = endpoint;
    }
}
