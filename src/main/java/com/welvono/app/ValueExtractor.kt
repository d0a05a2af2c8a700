package com.welvono.app

/**
 * Function object that returns the whole matched text of a RegexMatch.
 */
object ValueExtractor : (RegexMatch) -> String {

    override fun invoke(match: RegexMatch): String {
        return match.value
    }
}
