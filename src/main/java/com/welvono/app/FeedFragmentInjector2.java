/*
 * PreviewEngine extension with a single injection method for TypedFeedFragment instances.
 */
package com.welvono.app;

import com.welvono.features.feed.typed.presentation.TypedFeedFragment;

import org.jetbrains.annotations.NotNull;

public interface FeedFragmentInjector2 extends PreviewEngine {

    void injectTypedFeed(@NotNull TypedFeedFragment fragment);

}
