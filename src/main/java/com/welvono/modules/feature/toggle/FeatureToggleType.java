/*
 * Lists the feature toggles, each with a string key and a default boolean. Three start true (HLS,
 * TOPICAL_NEW_NAVIGATION, REGISTER_ONBOARD) and the rest start false.
 */
package com.welvono.modules.feature.toggle;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public enum FeatureToggleType {
    SKIP_ONBOARDING("onboarding_skip", false),
    TAG_BACKGROUND("tag_background", false),
    HLS("hls", true),
    THREAD_SUBJECT_REQUIRED("thread_subject_required", false),
    POSTS("posts", false),
    POSTS_NEW_FEED_UI("posts_new_feed_ui", false),
    TOPICAL_NEW_NAVIGATION("topical_new_navigation", true),
    SEARCH_REDESIGN("search_redesign", false),
    TOPICAL_FEED_RECOMMENDER("topical_feed_recommender", false),
    FEED_IS_DEFAULT_TAB("feed_is_default_tab", false),
    REGISTER_ONBOARD("register_onboard", true),
    PROMPTER_MODE("prompter_mode", false);
    
    @NotNull
    private final String key;
    /**
     * Not final: setDefaultValue changes it on the shared enum constant, so every user of that
     * constant sees the new value for the rest of the process.
     */
    private boolean defaultValue;

    FeatureToggleType(String str, boolean z) {
        this.key = str;
        this.defaultValue = z;
    }

    public final boolean getDefaultValue() {
        return this.defaultValue;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }

    public final void setDefaultValue(boolean z) {
        this.defaultValue = z;
    }
}
