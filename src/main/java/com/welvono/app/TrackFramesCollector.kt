/*
 * Runs each frame extractor in turn, appending its frames to the shared list, then emits that list
 * once through the frame channel.
 */
package com.welvono.app

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class TrackFramesCollector(
    private val frameSource: FrameExtractor,
    private val outputFrames: MutableList<Bitmap>
) {
    suspend fun collect(coroutineScope: CoroutineScope) {
        frameSource.extractors.forEachIndexed { index, frameExtractor ->
            coroutineScope.ensureActive()
            // timestamps needs at least as many entries as there are extractors.
            val frameIndex = frameSource.timestamps[index]
            val targetSize = frameSource.size
            val parameters = if (frameSource.useTimeRange) {
                // Both ends are divided by 1,000,000; for whole-number ends, 2,500,000 becomes 2.
                TwoTuple(
                    frameSource.timeRange.start / 1000000,
                    frameSource.timeRange.end / 1000000
                )
            } else {
                null
            }
            frameExtractor.extract(frameIndex, targetSize, parameters)
                .collect(FrameAppender(outputFrames))
        }
        frameSource.frameChannel.emit(outputFrames)
    }
}
