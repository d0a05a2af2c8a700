package com.welvono.app

import com.welvono.app.TypefaceSpec as TextStickerFont
import androidx.annotation.ColorInt

/**
 * Colors are packed ARGB ints; mentionUser is null when nobody is mentioned.
 */
data class TextStickerState(
    val text: String,
    val font: TextStickerFont,
    @ColorInt val textColor: Int,
    @ColorInt val bgColor: Int,
    val textSize: Float,
    val mentionUser: FeedThreadState? = null,
)
