/*
 * Holds the analytics loggers and defines search content types, each paired with a lowercase
 * string value.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class SearchFilterHolder {

    public final AnalyticsLoggers analytics;

    public SearchFilterHolder(AnalyticsLoggers analyticsLoggers) {
        this.analytics = analyticsLoggers;
    }

    /**
     * Each constant's value is set from its literal; for example, VIDEO holds "video" and
     * TOPIC_SEARCH holds "topic_search".
     */
    public enum ContentType2 {
        TAG_SEARCH("tag_search"),
        VIDEO("video"),
        TOPICAL("topical"),
        PROFILE("profile"),
        TOPIC_SEARCH("topic_search");


        ContentType2(String str) {
            this.value = str;
        }

        @NotNull
        public final String value;

    }
}
