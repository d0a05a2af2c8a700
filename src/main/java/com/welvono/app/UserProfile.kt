/*
 * Plain user profile; description is a constructor argument only, not kept.
 */
package com.welvono.app

class UserProfile(
    val id: Long,
    val nickName: String,
    val avatar: String,
    val subscribed: Boolean,
    description: String,
    val userIds: List<Long>?
)
