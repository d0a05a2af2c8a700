/*
 * Bundles a ContentChipzData value with a mutable list of UserShortData2 entries.
 */
package com.welvono.app

data class ContentChipzWithLikesData(
    val contentChipzData: ContentChipzData,
    val likes: ArrayList<UserShortData2>
)
