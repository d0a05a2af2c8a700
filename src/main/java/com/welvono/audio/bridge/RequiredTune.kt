package com.welvono.audio.bridge

import com.welvono.audio.AudioPreset

/**
 * The voice effect a SourceTrack applies (SourceTrack.applyTune): none, the hard tune, the
 * realtime tune, or a custom tune whose preset gives the effect's parameters.
 */
sealed class RequiredTune {
    object None : RequiredTune()
    object HardTune : RequiredTune()
    object Realtime : RequiredTune()
    class CustomTune(val preset: AudioPreset) : RequiredTune()
}
