package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** Takes a bottom sheet's result and hands it to the screens that observe it ([BottomSheetResultHandler]). */
interface ResultObserver {
    suspend fun submitResult(value: Any?)

    fun observeResult(): Flow<Any?>
}
