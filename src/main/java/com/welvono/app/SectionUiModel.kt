/*
 * A sealed set of items a section screen can show: singleton objects for the loading, error and
 * empty states, and data classes for headers, widgets and footers that carry their section or
 * widget entities.
 */
package com.welvono.app


sealed class SectionUiModel {

    object SectionLoadingUiModel: SectionUiModel()

    object SectionErrorUiModel: SectionUiModel()

    object SectionEmptyUiModel: SectionUiModel()

    data class SectionHeaderUiModel(
        val section: TopicalSectionEntity
    ): SectionUiModel()

    /**
     * isBlocked takes part in data-class equality, so a change to it alone yields an item that is
     * not equal to the old one.
     */
    data class SectionWidgetUiModel(
        val section: TopicalSectionEntity,
        val widget: TopicalWidgetEntity,
        val isBlocked: Boolean
    ): SectionUiModel()

    data class SectionFooterUiModel(
        val section: TopicalSectionEntity
    ): SectionUiModel()

    data class SectionFeedHeaderUiModel(
        val isTopicalFeedRecommenderEnabled: Boolean
    ): SectionUiModel()

    data class SectionFeedWidgetUiModel(
        val widget: TopicalWidgetEntity,
        val isBlocked: Boolean
    ): SectionUiModel()
}
