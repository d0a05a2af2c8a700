/*
 * Marks a root ListBuilder frozen after sealing it; a builder that has a parent throws
 * IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.collections.builders.ListBuilder

internal fun <T>

ListBuilder<T>.freeze(): ListBuilder<T> {
    if (parent != null) {
        throw IllegalStateException()
    }
    seal()
    isFrozen = true

    return this
}
