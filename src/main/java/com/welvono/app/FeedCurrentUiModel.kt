/*
 * Immutable value bundling the current feed entity, an optional user, last progress, display
 * position, boolean flags, an optional tag and two links. As a data class it compares by value,
 * and a change is made by copying with new fields.
 */
package com.welvono.app

import android.net.Uri

public data class FeedCurrentUiModel(
    public val entity: FeedEntity,
    public val authUser: AuthUser?,
    public val lastProgress: Long,
    public val featureToggles: FeedState,
    public val isSortingSupported: Boolean,
    public val isThemedFeed: Boolean,
    public val isBlocked: Boolean,
    public val isRecommenderOrderEnabled: Boolean,
    public val isDownloading: Boolean,
    public val feedTag: String?,
    public val isVerticalOrientation: Boolean,
    public val repeatUri: Uri,
    public val displayPosition: Int,
    public val isOpenRecordScreen: Boolean,
    public val isLastRepeat: Boolean,
    public val isNeedShowRecommenderLegal: Boolean,
    public val recommenderLegalUrl: String
)
