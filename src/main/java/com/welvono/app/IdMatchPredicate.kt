/*
 * A predicate that is true only for a bookmark whose id equals targetId.
 */
package com.welvono.app

class IdMatchPredicate(private val targetId: Long) : (ProfileBookmark) -> Boolean {

    override fun invoke(post: ProfileBookmark) = post.id == targetId
}
