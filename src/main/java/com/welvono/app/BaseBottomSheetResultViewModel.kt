package com.welvono.app

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel

/**
 * A bottom sheet's view model whose result goes through a channel (BottomSheetSetResult).
 */
open class BaseBottomSheetResultViewModel<T> : ViewModel() {
    val resultChannel = Channel<T>()
}
