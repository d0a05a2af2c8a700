/*
 * Pairs text and transform sticker states, each in a map keyed by Int.
 */
package com.welvono.app

data class StickerSession(
    val textStates: Map<Int, TextStickerState>,
    val transformStates: Map<Int, StickerTransformState>,
)
