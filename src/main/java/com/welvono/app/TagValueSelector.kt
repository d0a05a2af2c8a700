package com.welvono.app

/** Maps a tag to its value. */
object TagValueSelector : (TagEntity) -> Any? {
    /**
     * Returns the tag's value unchanged, including null.
     */
    override fun invoke(tag: TagEntity): Any? = tag.value
}
