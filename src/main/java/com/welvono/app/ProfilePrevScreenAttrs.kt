/*
 * Parcelable holder of three optional attributes, all defaulting to null, so it can travel in a
 * Bundle.
 */
package com.welvono.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfilePrevScreenAttrs(
    val sourceType: ScreenName? = null,
    val userIdAnotherProfile: Long? = null,
    val isInvitingUserClick: Boolean? = null
) : Parcelable
