package com.welvono.app

import com.welvono.app.TagEntity as HashTag

/**
 * Lets a tag-to-name mapping be passed wherever a (HashTag) -> String is expected.
 */
object TagLabelExtractor : (HashTag) -> String {
    override fun invoke(tag: HashTag): String {
        return tag.name
    }
}
