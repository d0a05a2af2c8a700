/*
 * Vertical single-feed fragment for author content. It keeps the inherited orientation and zero
 * page spacing and only changes the feed configuration to AUTHOR_FEED.
 */
package com.welvono.features.feed.single.presentation.ui;

import com.welvono.app.FeedType;

import org.jetbrains.annotations.NotNull;

public final class AuthorVerticalSingleFeedFragment extends VerticalSingleFeedFragment {
    @Override  // com.welvono.features.feed.single.presentation.ui.VerticalSingleFeedFragment
    @NotNull
    public final FeedType getFeedConfig() {
        return FeedType.AUTHOR_FEED;
    }
}
