package com.welvono.features.search.presentation.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welvono.app.ContentType2;
import com.welvono.app.SearchFragmentBinding;
import com.welvono.app.SearchTabsAdapter;
import com.welvono.app.to;

/**
 * Reports the tab of the selected page to the view model
 */
public final class SearchPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SearchFragmentBinding binding;
    public final SearchFragment fragment;

    public SearchPageChangeListener(SearchFragmentBinding binding, SearchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any adapter other than SearchTabsAdapter, or none at all, means no action is sent.
        final RecyclerView.Adapter adapter = binding.viewPager.getAdapter();
        final SearchTabsAdapter tabsAdapter = adapter instanceof SearchTabsAdapter ? (SearchTabsAdapter) adapter : null;
        // Position indexes the secondary list while showSecondaryTabs is set, otherwise the
        // primary list.
        final ContentType2 tab = tabsAdapter != null ? (ContentType2) to.w(position, tabsAdapter.showSecondaryTabs ? tabsAdapter.secondaryTabs : tabsAdapter.primaryTabs) : null;
        // A null result from to.w sends nothing, so the view model keeps its current tab.
        if (tab != null) {
            fragment.getViewModel().onAction(new SearchViewModel.ChangeTab(tab));
        }
    }
}
