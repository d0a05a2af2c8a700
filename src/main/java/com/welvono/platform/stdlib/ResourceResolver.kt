package com.welvono.platform.stdlib

import androidx.annotation.StringRes

/** Gives view models the app's strings without a Context. */
interface ResourceResolver {
    fun getString(@StringRes resId: Int): String
}
