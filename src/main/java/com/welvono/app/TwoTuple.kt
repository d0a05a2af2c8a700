/*
 * Holds an immutable, serializable pair compared by both values; null members are allowed, hash as
 * 0, and destructure as first then second.
 */
package com.welvono.app

import java.io.Serializable

class TwoTuple<A, B> (
    val first: A,
    val second: B
) : Serializable {

    override fun equals(o : Any?) = if (this === o) true else if(o !is TwoTuple<*, *>) false else {
        if(first != o.first) false
        else if(second != o.second) false
        else true
    }

    override fun hashCode() = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)

    override fun toString() = "($first, $second)"

    operator fun component1() = first

    operator fun component2() = second
}
