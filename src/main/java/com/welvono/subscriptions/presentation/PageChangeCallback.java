/*
 * Tells the subscriptions view model which tab is showing once the pager stops scrolling. When the
 * scroll state returns to idle, it logs, reads the pager's current page and sends a ChangeTab
 * action. The action carries the FollowType whose code equals that page index.
 */
package com.welvono.subscriptions.presentation;

import androidx.viewpager2.widget.ViewPager2;

import com.welvono.app.FollowType;
import com.welvono.app.FragmentTabsBinding;
import com.welvono.app.Logger2;
import com.welvono.platform.mvvmplus.MvvmViewModel;

import java.util.NoSuchElementException;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final SubscriptionsRedesignFragment fragment;

    public PageChangeCallback(SubscriptionsRedesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        // Dragging and settling states are ignored, so a tab change is sent only when a scroll
        // comes to rest.
        if(state != androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) return;

        Logger2.forest.tag(PageChangeCallback.class.getSimpleName());
        Logger2.forest.log("onPageScrollStateChanged");

        int defaultTabIndex = SubscriptionsRedesignFragment.DEFAULT_TAB_INDEX;
        int currentItem = fragment.getBinding().pager.getCurrentItem();
        MvvmViewModel viewModel = fragment.getViewModel();

        // Select the follow type whose code matches the current page
        for (FollowType followType : FollowType.values()) {
            // For page 1, the FollowType whose code is 1 is sent; the first match ends the
            // callback.
            if (followType.code == currentItem) {
                viewModel.doAction(new SubscriptionsViewModel.Action.ChangeTab(followType));
                return;
            }
        }
        // Reached only when no FollowType code equals the current page index; no tab change is
        // sent in that case.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
