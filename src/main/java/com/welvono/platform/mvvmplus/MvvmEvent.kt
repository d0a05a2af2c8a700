package com.welvono.platform.mvvmplus

/** A one-off message from a view model to its screen (navigate, show an error). */
interface MvvmEvent
