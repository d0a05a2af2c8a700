/*
 * Reports page selection in a ViewPager2 feed to the thread actions of a view holder. Scroll state
 * callbacks record whether the current change began with a user drag. onPageSelected passes that
 * along with the selected entity's thread id, id and position, and signals when the selection
 * nears either end.
 */
package com.welvono.app;

import androidx.viewpager2.widget.ViewPager2;

public final class PageTrackingListener extends ViewPager2.OnPageChangeCallback {

    public final FeedChildAdapter adapter;
    public final FeedAdapter.FeedThreadViewHolder paginator;

    public final long lastKey;

    public final long firstKey;

    public boolean wasDragged;

    public PageTrackingListener(FeedChildAdapter childAdapter, FeedAdapter.FeedThreadViewHolder feedThreadViewHolder, long j, long j2) {
        this.adapter = childAdapter;
        this.paginator = feedThreadViewHolder;
        this.firstKey = j;
        this.lastKey = j2;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // State 1 is dragging and 0 is idle. Settling, 2, leaves the flag alone, so a drag that
        // ends in a fling still counts as dragged when the page is selected.
        if (i == 1) {
            this.wasDragged = true;
        }
        if (i == 0) {
            this.wasDragged = false;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        PlayerEntryState.EntityData playerListChange;
        FeedChildAdapter feedChildAdapter = this.adapter;
        // An out-of-range index gives no entity, so onPageChanged is skipped, but the end checks
        // below still run.
        if (i >= 0 && i < feedChildAdapter.getItems().size()) {
            playerListChange = feedChildAdapter.getItems().get(i);
        } else {
            feedChildAdapter.getClass();
            playerListChange = null;
        }
        if (playerListChange != null) {
            FeedAdapter.FeedThreadActions feedThreadActions = this.paginator.getActions();
            FeedEntity feedEntity = playerListChange.getEntity();
            feedThreadActions.onPageChanged(feedEntity.getThreadInternalId(), feedEntity.getId(), feedEntity.getPosition(), this.wasDragged);
        }
        // Close to either end of the pages, notify the thread actions.
        if (i - 5 <= 0) {
            this.paginator.getActions().onItemVisible(this.firstKey, this.lastKey);
        }
        if (this.adapter.getItemCount() - i <= 5) {
            this.paginator.getActions().onThreadOpened(this.firstKey, this.lastKey);
        }
    }
}
