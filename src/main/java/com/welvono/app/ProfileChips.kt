/*
 * Parcelable profile data holding counters, identity, optional birthday, role, legal links, badges
 * and top subscribers; the parcelize plugin generates the code that lets it travel in a Bundle.
 */
package com.welvono.app

import android.os.Parcelable
import com.welvono.platform.services.models.UserRole
import java.time.OffsetDateTime
import kotlinx.parcelize.Parcelize

/**
 * Only phone and every field from isSubscribed onward have defaults; mention is nullable but has
 * no default, so callers must pass it.
 */
@Parcelize
data class ProfileChips(
        val avatar: String,
        val countFollowers: Int,
        val countFollowings: Int,
        val countLikes: Int,
        val description: String,
        val id: Long,
        val name: String,
        val nickName: String,
        val phone: String = "",
        val mention: List<Mention>?,
        val countReactionOriginal: Int,
        val countReactionAnswer: Int,
        val countAnswerOriginal: Int,
        val countMyOriginal: Int,
        val isSubscribed: Boolean = false,
        val birthday: OffsetDateTime? = null,
        val role: UserRole? = null,
        val userAgreementLink: String? = null,
        val privacyPolicyLink: String? = null,
        val avatarLocal: String? = null,
        val profileBadges: List<Long>? = null,
        val profileBadgeModels: List<ProfileBadgeEntity>? = null,
        val topSubscribers: List<UserChips> = emptyList()
): Parcelable
