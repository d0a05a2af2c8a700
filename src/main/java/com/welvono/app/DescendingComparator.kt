/*
 * Orders comparables largest first by swapping the arguments; reversing it gives natural order.
 */
package com.welvono.app

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = naturalOrder()
}
