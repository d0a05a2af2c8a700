package com.welvono.platform.mvvmplus

/** What a screen shows; a view model holds one and the screen renders it. */
interface MvvmState
