/*
 * Single-feed fragment with a fixed orientation of 1, no spacing between pages, and VERTICAL_FEED
 * as its feed configuration. Subclasses can override only getFeedConfig, because the orientation
 * and spacing getters are final.
 */
package com.welvono.features.feed.single.presentation.ui;

import com.welvono.app.FeedType;

import org.jetbrains.annotations.NotNull;

public class VerticalSingleFeedFragment extends SingleFeedFragment {
    public final int orientation;

    public VerticalSingleFeedFragment() {
        // Set once here and never changed, so getOrientation always returns 1.
        this.orientation = 1;
    }

    @Override  // com.welvono.features.feed.single.presentation.ui.SingleFeedFragment
    @NotNull
    public FeedType getFeedConfig() {
        return FeedType.VERTICAL_FEED;
    }

    @Override  // com.welvono.features.feed.single.presentation.ui.SingleFeedFragment
    public final int getOrientation() {
        return this.orientation;
    }

    @Override  // com.welvono.features.feed.single.presentation.ui.SingleFeedFragment
    public final int getPageSpacing() {
        // A spacing of zero means adjacent pages touch.
        return 0;
    }
}
