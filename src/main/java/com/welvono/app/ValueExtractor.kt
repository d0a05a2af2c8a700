package com.welvono.app

/**
 * Function object that returns the whole matched text of a MatchResult.
 */
object ValueExtractor : (MatchResult) -> String {

    override fun invoke(match: MatchResult): String {
        return match.value
    }
}
