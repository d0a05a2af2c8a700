package com.welvono.features.search.presentation.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welvono.app.SearchBinding;
import com.welvono.app.SearchTab;
import com.welvono.app.SearchTabsAdapter;

import kotlin.collections.CollectionsKt;

/**
 * Reports the tab of the selected page to the view model
 */
public final class SearchPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SearchBinding binding;
    public final SearchFragment fragment;

    public SearchPageChangeListener(SearchBinding binding, SearchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any adapter other than SearchTabsAdapter, or none at all, means no action is sent.
        final RecyclerView.Adapter adapter = binding.searchPager.getAdapter();
        final SearchTabsAdapter tabsAdapter = adapter instanceof SearchTabsAdapter ? (SearchTabsAdapter) adapter : null;
        // Position indexes the alternative list while alternativeTabsEnabled is set, otherwise the
        // default list.
        final SearchTab tab = tabsAdapter != null ? CollectionsKt.getOrNull(tabsAdapter.getAlternativeTabsEnabled() ? tabsAdapter.getAlternativeTabs() : tabsAdapter.getDefaultTabs(), position) : null;
        // A position outside the list sends nothing, so the view model keeps its current tab.
        if (tab != null) {
            fragment.getViewModel().doAction(new SearchViewModel.ChangeTab(tab));
        }
    }
}
