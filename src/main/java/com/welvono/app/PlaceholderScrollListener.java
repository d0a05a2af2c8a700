package com.welvono.app;

import androidx.core.widget.NestedScrollView;

/**
 * Ignores every scroll change.
 */
public final class PlaceholderScrollListener implements NestedScrollView.OnScrollChangeListener {

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
