/*
 * Selects a hashtag's payload string, for use where a one-argument mapping function is expected.
 */
package com.welvono.app

private object PayloadSelector : Function1<HashTag, String> {
    override fun invoke(
        hashTag: HashTag
    ): String = hashTag.payload
}
