package com.welvono.app


/**
 * Lets a tag-to-name mapping be passed wherever a (TagEntity) -> String is expected.
 */
object TagLabelExtractor : (TagEntity) -> String {
    override fun invoke(tag: TagEntity): String {
        return tag.name
    }
}
