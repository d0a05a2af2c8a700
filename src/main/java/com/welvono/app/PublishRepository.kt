package com.welvono.app

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The parts recorded for the post being composed, within the recorder's duration limits.
 */
class PublishRepository(context: Context) {
    val partsDir = File(context.cacheDir, "record_parts")
    var minDuration: Long = 0L
    var maxDuration: Long = 0L
    val parts: MutableList<RecordPart> = mutableListOf()

    private val stateFlow = MutableStateFlow(RecordingState())
    val state: StateFlow<RecordingState> = stateFlow

    val uris: List<Uri> get() = parts.map { it.uri }

    fun updateState() {
        stateFlow.value = RecordingState(parts.toList(), maxDuration)
    }

    /** Closes the part being recorded, if any. */
    fun finishPart() {
        parts.lastOrNull()?.isFinished = true
        updateState()
    }
}
