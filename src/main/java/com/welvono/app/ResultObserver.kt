package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The results that a bottom sheet hands back to the screen that opened it. */
typealias FrameFlow = Flow<Any?>

/** Takes a bottom sheet's result and hands it to the screens that observe it ([BottomSheetResultHandler]). */
interface ResultObserver {
    suspend fun submitResult(value: Any?)

    fun observeResult(): FrameFlow
}
