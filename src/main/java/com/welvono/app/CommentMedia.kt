package com.welvono.app

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Data class representing a mention of a user.
 *
 * @param userId the unique identifier of the mentioned user
 * @param nickname the nickname of the mentioned user
 */
@Parcelize
data class Mention(@JvmField val userId: Long
,@JvmField val nickname: String) : Parcelable
