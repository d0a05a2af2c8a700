package com.welvono.audio.bridge

/** Told the playback position of a SourceTrack (SourceTrack.onProgress from native code). */
fun interface OnProgressCallback {
    fun onTimeStamp(position: Long)
}
