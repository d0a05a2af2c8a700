package com.welvono.audio.bridge

/** The source an OutTrack listens to: none, or a SourceTrack by its native id. */
sealed interface SourceTrack2

object NoSource : SourceTrack2

class SourceId(val id: Long) : SourceTrack2
