package com.welvono.app

/**
 * The encoder's finish callback: the exporter reports its output.
 */
class OnFinishedReference(private val receiver: VideoExporter) : () -> Unit {
    override fun invoke() = receiver.onFinished()
}
