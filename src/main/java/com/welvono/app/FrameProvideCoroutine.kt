/*
 * Loads a list of frames from the video track frame provider using the held Int, Size and time
 * pair, and emits that list once to the given flow collector.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Bitmap
import android.util.Size

class FrameProvideCoroutine(
    private val task: VideoTrackFrameProvider,
    private val collector: Int,
    private val index: Size,
    private val timestamp: ValuePair<Long, Long>,
) {

    suspend fun run(
        collector1: FlowCollector<List<Bitmap?>>,
    ) {
        val frames = task.loadFrames(collector, index, timestamp)
        collector1.emit(frames)
    }
}
