package com.welvono.app

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The coroutine dispatchers of the app, for Java callers and under the names the code uses. */
object DispatcherHolder {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    val main: MainCoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic
    val mainDispatcher: MainCoroutineDispatcher get() = Dispatchers.Main
}
