/*
 * Forwards each section event from the items adapter to the search fragment's view model by
 * wrapping it in the matching SearchViewModel action and passing it to doAction.
 */
package com.welvono.features.search.presentation.ui

import com.welvono.app.ItemsAdapter
import com.welvono.app.PreviewEntity

class SearchActionListener(
    private val searchFragment: SearchFragment
) : ItemsAdapter.SectionActionListener {

    /**
     * The view model is read from the fragment on every call, so each event goes to whatever view
     * model the fragment holds at that moment.
     */
    override fun onSectionScrolled(sectionId: Long) =
        searchFragment.viewModel.doAction(SearchViewModel.SectionScrolled(sectionId))

    override fun onBannerScrolled(sectionId: Long, url: String) =
        searchFragment.viewModel.doAction(SearchViewModel.ScrollBanner(sectionId, url))

    override fun onBannerClicked(sectionId: Long, url: String) =
        searchFragment.viewModel.doAction(SearchViewModel.OpenBannerUrl(sectionId, url))

    override fun onSectionFeedClicked(sectionId: Long, feedConfigId: String?, staticIds: List<Long>) =
        searchFragment.viewModel.doAction(SearchViewModel.OpenSectionFeed(sectionId, feedConfigId, staticIds))

    override fun onItemClicked(sectionId: Long, previewEntity: PreviewEntity) {
        searchFragment.viewModel.doAction(SearchViewModel.OpenSectionItem(sectionId, previewEntity))
    }
}
