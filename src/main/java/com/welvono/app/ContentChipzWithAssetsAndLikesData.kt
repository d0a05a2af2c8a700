/*
 * Groups a content chip with its optional user, assets and reactions.
 */
package com.welvono.app

data class ContentChipzWithAssetsAndLikesData(
    val contentChipzData: ContentChipzData,
    val user: UserShortData2?,
    val assets: List<AssetData>,
    val reactions: List<ReactionsRichData>,
)
