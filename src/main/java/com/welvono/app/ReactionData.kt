package com.welvono.app

/**
 * Single reaction item with its id, name and url
 * */
data class ReactionData(
    val id: Long,
    val name: String,
    val reactionUrl: String
)
