/*
 * Wraps a single LiveEffectEngine and exposes it through annotated methods. Track add and remove
 * calls, prepare, predictDelay and the effect switch pass straight through to the engine and
 * return its results unchanged. reset releases every out and source track and then empties the
 * engine's lists. The default stream values come either from the caller or from the device's
 * output properties.
 */
package com.welvono.audio

import android.content.Context
import android.media.AudioManager

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.welvono.audio.bridge.LiveEffectEngine
import com.welvono.audio.bridge.OutTrack
import com.welvono.audio.bridge.SourceTrack

@Keep
class AudioProcessor {

    private val engine: LiveEffectEngine = LiveEffectEngine()

    @Keep
    suspend fun addOutTrack(outTrack: OutTrack) {
        engine.addOutTrack(outTrack)
    }

    @Keep
    suspend fun addSourceTrack(sourceTrack: SourceTrack) {
        // Like addOutTrack, adding and removing tracks go through the engine, which attaches or
        // detaches them on the native side.
        engine.addSourceTrack(sourceTrack)
    }

    @Keep
    fun isAAudioRecommended(): Boolean {
        return engine.isAAudioRecommended()
    }

    @Keep
    suspend fun predictDelay(): Int {
        return engine.predictDelay()
    }

    @Keep
    suspend fun prepare(): Int {
        return engine.prepare()
    }

    @Keep
    suspend fun removeOutTrack(outTrack: OutTrack) {
        engine.removeOutTrack(outTrack)
    }

    @Keep
    suspend fun removeSourceTrack(sourceTrack: SourceTrack) {
        engine.removeSourceTrack(sourceTrack)
    }

    @Keep
    fun reset() {
        // Every track must already be stopped. error throws IllegalStateException at the first
        // track whose release returns false, which ends the method before the remaining tracks are
        // released and before either list is cleared.
        engine.outTracks.forEach {
            if(!it.release()) {
                error("$it is not stopped")
            }
        }
        engine.outTracks.clear()

        engine.sourceTracks.forEach {
            if(!it.release()) {
                error("$it is not stopped")
            }
        }
        engine.sourceTracks.clear()
    }

    @Keep
    fun setDefaultStreamValues(sampleRate: Int, framesPerBuffer: Int) {
        engine.nativeSetDefaultStreamValues(sampleRate, framesPerBuffer)
    }

    @Keep
    fun setDefaultStreamValues(context: Context) {
        // If no AudioManager is available, no default values are set.
        ContextCompat.getSystemService(context, AudioManager::class.java)?.let {
            // Both properties are strings and are parsed to Int; for example, "48000" and "192"
            // pass 48000 Hz and 192 frames to the engine.
            val outputSampleRate =
                it.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE).toInt()
            val outputFramesPerBuffer =
                it.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER).toInt()
            engine.nativeSetDefaultStreamValues(
                outputSampleRate,
                outputFramesPerBuffer
            )
        }
    }

    @Keep
    fun setEffectOn(effectOn: Boolean): Int {
        // The engine's integer result is returned unchanged.
        return engine.setEffectOn(effectOn)
    }

}
