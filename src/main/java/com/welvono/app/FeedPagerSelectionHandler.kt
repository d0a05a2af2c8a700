/*
 * Applies a feed UI state to the fragment. It resolves the requested tab to a pager index, updates
 * the tab colors and the post-update flag, and moves the ViewPager there. It then reveals the
 * content at once for the first tab, or after a delay for any other tab.
 */
package com.welvono.app

import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment

/**
 * Обработчик состояния выбранной вкладки: переключает ViewPager на нужную вкладку
 * и обновляет вкладку во фрагменте.
 */
class FeedPagerSelectionHandler(
    private val fragment: MainRedesignFeedFragment,
) : Function1<MainFeedViewModel.UiState, Unit> {
    override fun invoke(state: MainFeedViewModel.UiState) {
        val uiModel = state.uiModel
        val pagerAdapter = fragment.pagerAdapter
        val tabs = pagerAdapter.tabs
        // A tab missing from the adapter falls back to index 0, so with tabs [A, B] and tab C the
        // pager shows A.
        val selectedIxd = (tabs.indexOf(uiModel.tab).takeIf { it >= 0 } ?: 0)
        val tab = tabs.getOrNull(selectedIxd)
        fragment.updateTabColors(tab)
        fragment.postSelectedTabUpdate(uiModel.shouldPostUpdate)
        val binding = fragment.binding
        val viewPager = binding.viewPager
        if (viewPager.currentItem != selectedIxd) {
            viewPager.setCurrentItem(selectedIxd, true)
        }
        if (selectedIxd > 0) {
            val binding2 = fragment.binding
            binding2.viewPager.postDelayed(RunnableTask(fragment, 16), 500L)
        } else {
            MainRedesignFeedFragment.showContentViews(fragment)
        }
    }
}
