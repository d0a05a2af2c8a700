package com.welvono.app

import android.view.MotionEvent

/** Told of each gesture step on a sticker: where, how scaled, turned and moved. */
interface GestureListener {
    fun onStickerGesture(
        trackId: Int,
        motionEvent: MotionEvent,
        focusCoordinate: Pair<Float, Float>,
        scale: Float,
        rotation: Float,
        translation: Pair<Float, Float>,
        pivotCoordinate: Pair<Float, Float>
    )
}
