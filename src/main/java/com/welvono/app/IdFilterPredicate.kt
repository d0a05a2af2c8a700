/*
 * Matches any profile bookmark whose id equals the stored one.
 */
package com.welvono.app

internal class IdFilterPredicate(private val id: Long) : (ProfileBookmark) -> Boolean {
    override fun invoke(item: ProfileBookmark): Boolean = item.id == id
}
