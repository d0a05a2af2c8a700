/*
 * Vertical single-feed fragment for user content. It keeps the inherited orientation and zero page
 * spacing and only changes the feed configuration to USER_FEED.
 */
package com.welvono.features.feed.single.presentation.ui;

import com.welvono.app.FeedType;

import org.jetbrains.annotations.NotNull;

public final class UserVerticalSingleFeedFragment extends VerticalSingleFeedFragment {
    @Override  // com.welvono.features.feed.single.presentation.ui.VerticalSingleFeedFragment
    @NotNull
    public final FeedType getFeedConfig() {
        return FeedType.USER_FEED;
    }
}
