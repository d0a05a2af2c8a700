/*
 * Pairs a mention with the list of parameters attached to it.
 */
package com.welvono.app

data class MentionRichData(
    val mention: MentionData,
    val parameters: List<MentionParameters>
)
