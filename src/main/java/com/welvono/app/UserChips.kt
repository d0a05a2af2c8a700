/*
 * Parcelable user summary with role and subscription flag.
 */
package com.welvono.app

import android.os.Parcelable
import com.welvono.platform.services.models.UserRole
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserChips(
    val id: Long,
    val nickName: String,
    val phone: String,
    val avatar: String,
    val description: String,
    val userRole: UserRole,
    val subscribed: Boolean
) : Parcelable {

    /**
     * Short form for callers without phone or role: phone becomes empty, role becomes USER and
     * subscribed becomes false.
     */
    constructor(
        id: Long,
        nickName: String,
        avatar: String,
        descriptor: String
    ) : this(id, nickName, "", avatar, descriptor, UserRole.USER, false)

    /**
     * Labels the subscribed field as isSubscribed in the text.
     */
    override fun toString(): String {
        return "UserChips(id=$id, nickName=$nickName, phone=$phone, avatar=$avatar, description=$description," +
                " userRole=$userRole, isSubscribed=$subscribed)"
    }
}
