/*
 * Appends one element to a StringBuilder, through the transform when one is given, else by its
 * type; null appends the text null.
 */
package com.welvono.app

fun <T> StringBuilder.appendElement(
    element: T,
    transform: Function1<T, CharSequence>?,
) {
    when {
        transform != null -> append(transform(element))
        else -> when (element) {
            null -> append(null as CharSequence?)
            is CharSequence -> append(element)
            is Char -> append(element)
            else -> append(element.toString())
        }
    }
}
