/*
 * Groups one content item with its related records. Only parent, user and threadPrivacyInfoData
 * are nullable, and each list may be empty.
 */
package com.welvono.app

data class ContentChipzRichData(
    val contentChipzData: ContentChipzData,
    val parent: ContentChipzWithAssetsAndLikesData?,
    val reactions: List<ReactionsRichData>,
    val tags: List<ShortTagData>,
    val assets: List<AssetData>,
    val user: UserShortData2?,
    val mentions: List<MentionRichData>,
    val likes: List<UserShortData2>,
    val threadPrivacyInfoData: ThreadPrivacyInfoRichData?
)
