/*
 * A function that appends every string it receives to the given list.
 */
package com.welvono.app

class CollectToList(
    private val results: ArrayList<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        results.add(it)
    }
}
