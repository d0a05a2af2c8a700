package com.welvono.app

data class MentionData(
    val contentId: Long,
    val nickname: String,
    val userId: Long?
) {
    /**
     * position is declared outside the constructor, so equals, hashCode and copy ignore it, and a
     * copy starts at 0.
     */
    @JvmField
    var position: Long = 0
}
