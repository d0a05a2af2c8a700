package com.welvono.platform.stdlib

/** Keeps the screen on while a screen of type T is shown. */
interface WakeLockDelegate<T> {
    fun initKeepScreenOn(model: T)
}
