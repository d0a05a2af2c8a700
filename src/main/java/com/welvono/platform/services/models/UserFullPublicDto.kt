/*
 * Holds the full public profile of one user as read from or written to JSON with Gson, each
 * property bound to a JSON key by its SerializedName annotation. Only the numeric id has no
 * default, so building an instance in code needs just that value. Every other field is optional
 * and defaults to null. The nested enum fixes the two allowed texts for the wait punch status, and
 * related objects such as social networks, mentions, achievements and the referring user are
 * nested inside the profile.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key is spelled exactly like its property, so renaming a property alone does not break
 * the mapping. Counts are nullable, so a missing count stays null rather than 0, and a null list
 * is distinct from an empty one.
 */
data class UserFullPublicDto (

    @SerializedName("id")
    val id: kotlin.Long,
    @SerializedName("nickName")
    val nickName: kotlin.String? = null,
    @SerializedName("name")
    val name: kotlin.String? = null,
    @SerializedName("avatar")
    val avatar: kotlin.String? = null,
    @SerializedName("description")
    val description: kotlin.String? = null,
    @SerializedName("countFollowings")
    val countFollowings: kotlin.Int? = null,
    @SerializedName("countFollowers")
    val countFollowers: kotlin.Int? = null,
    @SerializedName("countLikes")
    val countLikes: kotlin.Int? = null,
    @SerializedName("viewCount")
    val viewCount: kotlin.Int? = null,
    @SerializedName("repeatCount")
    val repeatCount: kotlin.Int? = null,
    @SerializedName("linkedContentLikeCount")
    val linkedContentLikeCount: kotlin.Int? = null,
    @SerializedName("originForRepeatCount")
    val originForRepeatCount: kotlin.Int? = null,
    @SerializedName("repeatLikeCount")
    val repeatLikeCount: kotlin.Int? = null,
    @SerializedName("linkedContentReactionCount")
    val linkedContentReactionCount: kotlin.Int? = null,
    @SerializedName("repeatReactionCount")
    val repeatReactionCount: kotlin.Int? = null,
    @SerializedName("reactionCount")
    val reactionCount: kotlin.Int? = null,
    @SerializedName("ratingArtist")
    val ratingArtist: kotlin.Double? = null,
    @SerializedName("waitPunchStatus")
    val waitPunchStatus: UserFullPublicDto.WaitPunchStatus? = null,
    @SerializedName("waitPunchCount")
    val waitPunchCount: kotlin.Int? = null,
    @SerializedName("isDefaultProfile")
    val isDefaultProfile: kotlin.Boolean? = null,
    @SerializedName("isFavourite")
    val isFavourite: kotlin.Boolean? = null,
    @SerializedName("isSubscribed")
    val isSubscribed: kotlin.Boolean? = null,
    @SerializedName("profileBadges")
    val profileBadges: kotlin.collections.List<kotlin.Long>? = null,
    @SerializedName("socialNetworks")
    val socialNetworks: kotlin.collections.List<SocialNetworkDto>? = null,
    @SerializedName("mentions")
    val mentions: kotlin.collections.List<MentionDto>? = null,
    @SerializedName("isTrusted")
    val isTrusted: kotlin.Boolean? = null,
    @SerializedName("isHidden")
    val isHidden: kotlin.Boolean? = null,
    @SerializedName("isTrustedComments")
    val isTrustedComments: kotlin.Boolean? = null,
    @SerializedName("role")
    val role: UserRole? = null,
    @SerializedName("extraPrivileges")
    val extraPrivileges: kotlin.collections.List<kotlin.String>? = null,
    @SerializedName("suspendedPrivileges")
    val suspendedPrivileges: kotlin.collections.Map<kotlin.String, java.time.OffsetDateTime>? = null,
    @SerializedName("referredBy")
    val referredBy: UserShortDto? = null,
    @SerializedName("earnedAchievements")
    val earnedAchievements: kotlin.collections.List<AchievementDto>? = null,
    @SerializedName("possibleAchievements")
    val possibleAchievements: kotlin.collections.List<AchievementDto>? = null

) {



    /**
    * Values: AVAILABLE,UNAVAILABLE
    */
    enum class WaitPunchStatus(val value: kotlin.String) {

        /**
         * Gson matches the JSON text against this annotation, not the constant's name. A status
         * text that matches neither constant is read as null.
         */
        @SerializedName(value = "AVAILABLE")
        AVAILABLE("AVAILABLE"),

        /**
         * The value property repeats the same text for code that needs the raw string.
         */
        @SerializedName(value = "UNAVAILABLE")
        UNAVAILABLE("UNAVAILABLE");

    }

}
