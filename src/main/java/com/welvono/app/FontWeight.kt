package com.welvono.app

import android.graphics.Paint

/**
 * How the text of a sticker is drawn in its typeface; underline and strike are paint flags.
 */
enum class FontWeight {
    NORMAL,
    ITALIC,
    UNDERLINE,
    STRIKE;

    fun paintFlags(): Int = when (this) {
        UNDERLINE -> Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        STRIKE -> Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        else -> Paint.ANTI_ALIAS_FLAG
    }
}
