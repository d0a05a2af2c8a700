package com.welvono.app

/** Resolves the layout and theme ids that ChipzUtils inflates; the app's own ids need no mapping. */
object ResourceResolver {
    @JvmStatic
    fun resolve(id: Int): Int = id
}
