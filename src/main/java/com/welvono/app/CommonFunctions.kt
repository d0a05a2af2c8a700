/*
 * Shared function values: an identity function and an equality check.
 */
package com.welvono.app

object CommonFunctions {
    @JvmField
    val IDENTITY: (Any?) -> Any? = { it }

    @JvmField
    val EQUALS: (Any?, Any?) -> Boolean = { a, b -> a == b }
}
