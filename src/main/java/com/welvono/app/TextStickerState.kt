/*
 * Immutable style of one text sticker; colors are packed ARGB ints and the mention is optional.
 */
package com.welvono.app

import androidx.annotation.ColorInt

data class TextStickerState(
    val text: String,
    val font: TypefaceSpec,
    @ColorInt val textColor: Int,
    @ColorInt val bgColor: Int,
    val textSize: Float,
    val mentionUser: FeedThreadState? = null,
)
