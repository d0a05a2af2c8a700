package com.welvono.platform.mvvmplus

/** What a screen asks its view model to do. */
interface MvvmAction
