/*
 * Builds the player's renderers on top of DefaultRenderersFactory. Audio gets one
 * MediaCodecAudioRenderer using a single AudioQueueProcessor, which is created on first use and
 * reused afterwards. Video always gets a PriorityVideoRenderer built from extensionMode,
 * threadCount and queueSize. For a nonzero extension mode, VP9 and AV1 renderers are then loaded
 * by reflection and inserted ahead of it, and failing to load either one throws.
 */
package com.welvono.app

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.lang.reflect.Constructor

class ExtensionRenderersFactory(
    context: Context,
    val extensionMode: Int,
    val threadCount: Int?,
    val queueSize: Int?
) : DefaultRenderersFactory(context) {

    /**
     * Created on the first read of value, with this meaning the factory; that one instance then
     * serves every audio build.
     */
    val audioProcessorLazy = lazy {
        AudioQueueProcessor(BufferConsumer(this))
    }

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        audioProcessorLazy.apply {
            out.add(
                MediaCodecAudioRenderer(
                    context,
                    mediaCodecSelector,
                    eventHandler,
                    eventListener,
                    AudioCapabilities.getCapabilities(context), *arrayOf<AudioProcessor>(value)
                )
            )
        }
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Starts at the slot the PriorityVideoRenderer is about to take, so extensions inserted at
        // this index land before it.
        var extensionRendererIndex = out.size
        out.add(
            PriorityVideoRenderer(
                context,
                mediaCodecSelector,
                allowedVideoJoiningTimeMs,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                extensionMode,
                threadCount,
                queueSize
            ).apply { dropCheck = { false } })
        // Mode 0 leaves the PriorityVideoRenderer as the only video renderer added.
        if (extensionRendererMode == 0) {
            return
        }
        // With n renderers before this call, out.size - 1 is n, the same as the initial index, so
        // both nonzero paths insert at n.
        if (extensionRendererMode == 2) {
            // Mode 2 inserts one slot before the end, ahead of PriorityVideoRenderer.
            extensionRendererIndex = out.size - 1
        }
        val eventHandlerClazz = Handler::class.java
        val constructorWithLong: Constructor<*>
        val constructorWithLongInt: Constructor<*>
        // A primitive long is needed to match the long constructor parameter; reflection unboxes
        // the Long passed to newInstance.
        val allowedVideoLongClazz = Long::class.javaPrimitiveType

        val eventListenerClazz = VideoRendererEventListener::class.java
        val intClazz = Int::class.javaPrimitiveType
        try {
            val vpClazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer")
            constructorWithLong = vpClazz.getConstructor(
                allowedVideoLongClazz,
                eventHandlerClazz,
                eventListenerClazz,
                intClazz
            )
            val magnitude = 50
            val vp9Renderer = constructorWithLong.newInstance(
                allowedVideoJoiningTimeMs,
                eventHandler,
                eventListener,
                magnitude
            ) as Renderer
            // VP9 goes at the index, which then advances so AV1 lands right after it: starting
            // from an empty list, the result is VP9, AV1, PriorityVideoRenderer.
            out.add(extensionRendererIndex++, vp9Renderer)

        } catch (e: Exception) {
            // Any lookup or construction failure, a missing class included, ends the build, so AV1
            // is never tried after VP9 fails.
            throw IllegalStateException("$e Error instantiating VP9 extension")
        }

        try {
            val avClazz = Class.forName("com.google.android.exoplayer2.ext.av1.Libgav1VideoRenderer")
            constructorWithLongInt = avClazz.getConstructor(
                allowedVideoLongClazz,
                eventHandlerClazz,
                eventListenerClazz,
                intClazz
            )
            val maxDroppedFrames = 50
            val av1Renderer = constructorWithLongInt.newInstance(
                allowedVideoJoiningTimeMs,
                eventHandler,
                eventListener,
                maxDroppedFrames
            ) as Renderer
            out.add(extensionRendererIndex, av1Renderer)
        } catch (e: Exception) {
            // By this point the VP9 renderer is already in out.
            throw IllegalStateException("$e Error instantiating AV1 extension")
        }
    }

}
