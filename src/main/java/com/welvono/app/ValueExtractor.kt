package com.welvono.app

import kotlin.text.MatchResult as RegexMatch

/**
 * Function object that returns the whole matched text of a RegexMatch.
 */
object ValueExtractor : (RegexMatch) -> String {

    override fun invoke(match: RegexMatch): String {
        return match.value
    }
}
