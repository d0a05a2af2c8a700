package com.welvono.app

internal fun <T>

ListBuilder<T>.freeze(): ListBuilder<T> {
    // Only a builder without a parent may be frozen; otherwise this throws.
    if (parent != null) {
        throw IllegalStateException()
    }
    seal()
    isFrozen = true

    return this
}
