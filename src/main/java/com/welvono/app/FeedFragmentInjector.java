/*
 * Declares one injection entry point for each of the seven feed screens, on top of what
 * PreviewEngine requires.
 */
package com.welvono.app;

import com.welvono.features.feed.presentation.ui.MainFeedFragment;
import com.welvono.features.feed.presentation.ui.MainNewFeedFragment;
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment;
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment;
import com.welvono.features.feed.presentation.ui.MainTopicalFragment;
import com.welvono.features.feed.presentation.ui.TopicalNewFeedFragment;
import com.welvono.features.feed.presentation.ui.TopicalRecommenderWithRepliesFeedFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Extending PreviewEngine means an implementation must also provide that interface's members
 * alongside these seven methods.
 */
public interface FeedFragmentInjector extends PreviewEngine {
    /**
     * Every method here returns nothing and takes a non-null fragment, so any dependencies reach a
     * screen only through the fragment object passed in.
     */
    public abstract void injectMainRedesignFeedFragment(@NotNull MainRedesignFeedFragment mainRedesignFeedFragment);

    public abstract void injectTopicalRecommenderWithRepliesFeedFragment(@NotNull TopicalRecommenderWithRepliesFeedFragment topicalRecommenderWithRepliesFeedFragment);

    public abstract void injectMainTopicalFragment(@NotNull MainTopicalFragment mainTopicalFragment);

    public abstract void injectMainRecommendFeedFragment(@NotNull MainRecommendFeedFragment mainRecommendFeedFragment);

    public abstract void injectTopicalNewFeedFragment(@NotNull TopicalNewFeedFragment topicalNewFeedFragment);

    public abstract void injectMainFeedFragment(@NotNull MainFeedFragment mainFeedFragment);

    public abstract void injectMainNewFeedFragment(@NotNull MainNewFeedFragment mainNewFeedFragment);
}
