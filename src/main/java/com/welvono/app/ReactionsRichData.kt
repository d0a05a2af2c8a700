/*
 * Groups a ReactionsData value with an optional ReactionData value, which may be null.
 */
package com.welvono.app

data class ReactionsRichData(
    val reactions: ReactionsData,
    val reaction: ReactionData?,
)
