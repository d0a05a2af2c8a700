package com.welvono.audio.bridge

/**
 * The native live-effect engine that AudioProcessor drives, written from its callers (AudioProcessor
 * and the engine's track lambdas, AddSourceTrackContinuation, RemoveSourceTrackContinuation and
 * RemoveOutTrackContinuation). Its native library is not part of the code.
 */
class LiveEffectEngine {
    private external fun create(): Long
    private external fun attachTrack(handle: Long, pointer: Long): Boolean
    private external fun detachTrack(handle: Long, pointer: Long): Boolean
    private external fun predictDelay(handle: Long): Int
    private external fun prepare(handle: Long): Int
    private external fun setEffectOn(handle: Long, effectOn: Boolean): Int
    external fun isAAudioRecommended(): Boolean
    external fun nativeSetDefaultStreamValues(sampleRate: Int, framesPerBuffer: Int)

    val handle: Long = create()
    val outTracks = ArrayList<OutTrack>()
    val sourceTracks = ArrayList<SourceTrack>()

    suspend fun addOutTrack(outTrack: OutTrack) {
        if (!attachTrack(handle, outTrack.pointer)) throw IllegalStateException("Can not add out track $outTrack")
        outTracks.add(outTrack)
    }

    /** The native attach comes first; if it fails, the list stays unchanged. */
    suspend fun addSourceTrack(sourceTrack: SourceTrack) {
        if (!attachTrack(handle, sourceTrack.inputId())) throw IllegalStateException("Can not add source track $sourceTrack")
        sourceTracks.add(sourceTrack)
    }

    /** Tracks are matched by native pointer; the one passed in is released once detached. */
    suspend fun removeOutTrack(outTrack: OutTrack) {
        val match = outTracks.firstOrNull { it.pointer == outTrack.pointer }
        if (match != null && detachTrack(handle, outTrack.pointer)) {
            outTracks.remove(match)
            outTrack.release()
        }
    }

    suspend fun removeSourceTrack(sourceTrack: SourceTrack) {
        val match = sourceTracks.firstOrNull { it.inputId() == sourceTrack.inputId() }
        if (match != null && detachTrack(handle, sourceTrack.inputId())) {
            sourceTracks.remove(match)
            sourceTrack.release()
        }
    }

    suspend fun predictDelay(): Int = predictDelay(handle)

    suspend fun prepare(): Int = prepare(handle)

    fun setEffectOn(effectOn: Boolean): Int = setEffectOn(handle, effectOn)
}
