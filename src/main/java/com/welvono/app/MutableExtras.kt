/*
 * Writable CreationExtras that starts with a copy of another instance's entries and lets callers
 * set or read values by key through the inherited map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras constructor(initialExtras: CreationExtras) : CreationExtras()  {
    constructor() : this(CreationExtras.Empty)

    init {
        map.putAll(initialExtras.map)
    }

    /**
     * The cast is unchecked, so a missing key returns null even when T is declared non-null.
     */
    fun <T> get(key: CreationExtras.Key<T>): T = map.get(key) as T

    public fun <T> set(key: CreationExtras.Key<T>, t: T) {
        map.put(key, t)
    }
}
