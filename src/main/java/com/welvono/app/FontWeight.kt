package com.welvono.app

/**
 * How the text of a sticker is drawn in its typeface.
 */
enum class FontWeight {
    NORMAL,
    ITALIC,
    UNDERLINE,
    STRIKE,
}
