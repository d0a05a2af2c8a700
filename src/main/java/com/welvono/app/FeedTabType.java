/*
 * Three feed tabs, each pairing an API name with a cache key; for every constant the two strings
 * are equal.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public enum FeedTabType {
    ORIGINS("origins", "origins"),
    REPLIES("replies", "replies"),
    FAVORITES("favorites", "favorites");

    @NotNull
    public final String apiName;
    @NotNull
    public final String cacheKey;

    FeedTabType(String apiName, String cacheKey) {
        this.apiName = apiName;
        this.cacheKey = cacheKey;
    }
}
