package com.welvono.app

import com.welvono.app.TopicalSectionEntity as TopicalSection

/**
 * Rows of a topical section list. Loading, error and empty carry no data, so each is a single
 * object; the other rows are data classes compared by value.
 */
sealed class SectionUiModel {

    object SectionLoadingUiModel: SectionUiModel()

    object SectionErrorUiModel: SectionUiModel()

    object SectionEmptyUiModel: SectionUiModel()

    data class SectionHeaderUiModel(
        val section: TopicalSection
    ): SectionUiModel()

    data class SectionWidgetUiModel(
        val section: TopicalSection,
        val widget: TopicalWidgetEntity,
        val isBlocked: Boolean
    ): SectionUiModel()

    data class SectionFooterUiModel(
        val section: TopicalSection
    ): SectionUiModel()

    data class SectionFeedHeaderUiModel(
        val isTopicalFeedRecommenderEnabled: Boolean
    ): SectionUiModel()

    data class SectionFeedWidgetUiModel(
        val widget: TopicalWidgetEntity,
        val isBlocked: Boolean
    ): SectionUiModel()
}
