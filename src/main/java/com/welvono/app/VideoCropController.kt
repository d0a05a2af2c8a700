/*
 * Holds a frame extractor and a crop callback. applyCrop forwards to the callback, and release
 * frees the extractor's readers, cancels its scope and unregisters its track listener.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class VideoCropController(
    val frameExtractor: FrameExtractor,
    private val applyCrop: suspend (crop: Pair<Double, Double>) -> Unit
) {

    private val coroutineScope =
        CoroutineScope(Dispatchers.Main)

    fun release() {
        for (reader in frameExtractor.extractors) {
            reader.release()
        }
        frameExtractor.scope.cancel()
        frameExtractor.scene.timeline.listeners.remove(frameExtractor.trackListener)
    }

    suspend fun applyCrop(crop: Pair<Double, Double>) {
       // Here applyCrop names the constructor lambda, not this method, so the call forwards once
       // and does not recurse.
       applyCrop.invoke(crop)
    }
}
