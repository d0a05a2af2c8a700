package com.welvono.platform.stdlib

import android.content.Context

/** The [ResourceResolver] over the application's resources. */
class ChipsResourceResolver(private val context: Context) : ResourceResolver {
    override fun getString(resId: Int): String = context.getString(resId)
}
