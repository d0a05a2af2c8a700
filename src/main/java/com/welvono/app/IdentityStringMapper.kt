/*
 * Maps each string to itself, for use as a joinToString transform.
 */
package com.welvono.app

internal data object IdentityStringMapper : Function1<String, String> {
    override fun invoke(value: String): String = value
}
