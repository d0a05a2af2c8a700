/*
 * Returns a copy of the given search state with freshly fetched discover themes and often-searched
 * items, clearSearch reset to false, and hashtags enabled only when the feature toggle is off.
 */
package com.welvono.features.search.presentation.ui

class HandleActionCoroutine constructor(private val viewModel: SearchViewModel) {

    suspend operator fun invoke(uiState: SearchViewModel.UiModel): SearchViewModel.UiModel {
        val discoverThemes = viewModel.discoverUseCase.fetchThemes()
        val oftenSearch = viewModel.oftenSearchUseCase.fetchItems()

        return uiState.copy(
            discoverThemesList = discoverThemes,
            oftenSearchList = oftenSearch,
            clearSearch = false,
            isHashTagsEnabled = !viewModel.featureToggle.isEnabled(),
        )
    }
}
