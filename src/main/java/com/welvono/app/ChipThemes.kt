package com.welvono.app

/**
 * The theme of a content, stored as JSON in content_chips_data.themes.
 */
data class ChipThemes(
    val id: Long,
    val name: String?,
    val feedId: String?
)
