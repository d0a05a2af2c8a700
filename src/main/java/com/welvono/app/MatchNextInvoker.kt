/*
 * Function that steps a regex match to its next match, or null.
 */
package com.welvono.app

object MatchNextInvoker : (MatchResult) -> MatchResult? {
    override fun invoke(match: MatchResult): MatchResult? = match.next()
}
