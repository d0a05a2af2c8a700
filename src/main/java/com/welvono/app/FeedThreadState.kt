package com.welvono.app

/** A user found for a mention in a text sticker: shown by name and avatar, mentioned by nickname. */
data class FeedThreadState(
    val id: Long,
    val name: String,
    val nickname: String,
    val avatarUrl: String,
)
