/*
 * Holds one user's profile as read from or written to JSON, using Gson's SerializedName keys,
 * which here match the Kotlin property names. Only the id is required; every other field is
 * nullable and defaults to null, so an absent value stays distinguishable from zero, false or an
 * empty list. Nested short-user, social-network, mention and achievement records are embedded, and
 * the status field uses the inner enum.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * suspendedPrivileges maps a privilege name to an OffsetDateTime, while extraPrivileges is a plain
 * list of names. Being a data class, equals and hashCode compare every field, including the nested
 * lists and the map.
 */
data class UserInfoDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("countFollowings")
    val countFollowings: Int? = null,
    @SerializedName("countFollowers")
    val countFollowers: Int? = null,
    @SerializedName("countLikes")
    val countLikes: Int? = null,
    @SerializedName("viewCount")
    val viewCount: Int? = null,
    @SerializedName("repeatCount")
    val repeatCount: Int? = null,
    @SerializedName("linkedContentLikeCount")
    val linkedContentLikeCount: Int? = null,
    @SerializedName("originForRepeatCount")
    val originForRepeatCount: Int? = null,
    @SerializedName("repeatLikeCount")
    val repeatLikeCount: Int? = null,
    @SerializedName("linkedContentReactionCount")
    val linkedContentReactionCount: Int? = null,
    @SerializedName("repeatReactionCount")
    val repeatReactionCount: Int? = null,
    @SerializedName("reactionCount")
    val reactionCount: Int? = null,
    @SerializedName("ratingArtist")
    val ratingArtist: Double? = null,
    @SerializedName("waitPunchStatus")
    val waitPunchStatus: WaitPunchStatus? = null,
    @SerializedName("waitPunchCount")
    val waitPunchCount: Int? = null,
    @SerializedName("isDefaultProfile")
    val isDefaultProfile: Boolean? = null,
    @SerializedName("isFavourite")
    val isFavourite: Boolean? = null,
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null,
    @SerializedName("profileBadges")
    val profileBadges: List<Long>? = null,
    @SerializedName("socialNetworks")
    val socialNetworks: List<SocialNetworkDto>? = null,
    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,
    @SerializedName("isTrusted")
    val isTrusted: Boolean? = null,
    @SerializedName("isHidden")
    val isHidden: Boolean? = null,
    @SerializedName("isTrustedComments")
    val isTrustedComments: Boolean? = null,
    @SerializedName("role")
    val role: UserRole? = null,
    @SerializedName("extraPrivileges")
    val extraPrivileges: List<String>? = null,
    @SerializedName("suspendedPrivileges")
    val suspendedPrivileges: Map<String, OffsetDateTime>? = null,
    @SerializedName("referredBy")
    val referredBy: UserShortDto? = null,
    @SerializedName("earnedAchievements")
    val earnedAchievements: List<AchievementDto>? = null,
    @SerializedName("possibleAchievements")
    val possibleAchievements: List<AchievementDto>? = null,
    @SerializedName("topSubscribers")
    val topSubscribers: List<UserShortDto>? = null
) {
    // The value property carries the same text as the constant's name, so value and name give the
    // same string for each constant.
    enum class WaitPunchStatus(val value: String) {
        /**
         * The SerializedName on each constant sets the JSON string that maps to it, equal here to
         * the constant's name.
         */
        @SerializedName("AVAILABLE")
        AVAILABLE("AVAILABLE"),
        @SerializedName("UNAVAILABLE")
        UNAVAILABLE("UNAVAILABLE")
    }
}
