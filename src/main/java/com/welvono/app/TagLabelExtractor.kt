package com.welvono.app

/**
 * Lets a tag-to-name mapping be passed wherever a (HashTag) -> String is expected.
 */
object TagLabelExtractor : (HashTag) -> String {
    override fun invoke(tag: HashTag): String {
        return tag.name
    }
}
