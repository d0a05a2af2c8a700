/*
 * A string predicate object that returns true for every input.
 */
package com.welvono.app

object AlwaysTruePredicate : (String) -> Boolean {

	override fun invoke(it: String): Boolean = true
}
