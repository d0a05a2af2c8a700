/*
 * Predicate that keeps repeat entries whose parentId equals the given target id.
 */
package com.welvono.app

class TargetIdFilter(
    private val targetId: Long
) : (RepeatShortEntity) -> Boolean {
    override fun invoke(
        repeat: RepeatShortEntity
    ): Boolean = repeat.parentId == targetId
}
