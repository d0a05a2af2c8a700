/*
 * Flow collector that appends every emitted bitmap list, in order, to a shared output list.
 */
package com.welvono.app

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

class FrameAppender(
    private val outputFrames: MutableList<Bitmap>
) : FlowCollector<List<Bitmap>> {
    override suspend fun emit(value: List<Bitmap>) {
        outputFrames.addAll(value)
    }
}
