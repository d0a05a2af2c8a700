package com.welvono.app

/**
 * Usable wherever an (Exception) -> Unit error callback is expected.
 */
class OnErrorReference(private val receiver: VideoExporter) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // The receiver's error handler does nothing.
    }
}
