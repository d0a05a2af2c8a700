/*
 * Lists the notification kinds, each with three spellings that must stay identical: the constant
 * name, the SerializedName that Gson reads and writes, and the value string. The value string is
 * returned by toString. The companion's encode and decode convert between a constant and that
 * string outside Gson, and decode ignores letter case. Adding a kind means adding a constant whose
 * annotation and value repeat its name exactly. If the three drift apart, Gson payloads and encode
 * or decode results stop agreeing.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * The value property is what toString, encode and decode work from, so it is the wire string for
 * every constant.
 */
enum class NotificationType(val value: kotlin.String) {

    /**
     * Gson matches incoming JSON strings against this annotation rather than the Kotlin name, so
     * the annotation must equal value for Gson and decode to accept the same text.
     */
    @SerializedName("NEW_COMMENT")
    NEW_COMMENT("NEW_COMMENT"),

    @SerializedName("NEW_REPLY")
    NEW_REPLY("NEW_REPLY"),

    @SerializedName("NEW_LIKE")
    NEW_LIKE("NEW_LIKE"),

    @SerializedName("NEW_SUBSCRIBER")
    NEW_SUBSCRIBER("NEW_SUBSCRIBER"),

    @SerializedName("MENTION")
    MENTION("MENTION"),

    @SerializedName("NEW_LIKE_COMMENT")
    NEW_LIKE_COMMENT("NEW_LIKE_COMMENT"),

    @SerializedName("NEW_REACTION")
    NEW_REACTION("NEW_REACTION"),

    @SerializedName("MODERATION_DECISION")
    MODERATION_DECISION("MODERATION_DECISION"),

    @SerializedName("BANNER")
    BANNER("BANNER"),

    @SerializedName("NEW_WAIT_PUNCH")
    NEW_WAIT_PUNCH("NEW_WAIT_PUNCH"),

    @SerializedName("WAITED_PUNCH_PUBLISHED")
    WAITED_PUNCH_PUBLISHED("WAITED_PUNCH_PUBLISHED"),

    @SerializedName("CANCEL_LIKE")
    CANCEL_LIKE("CANCEL_LIKE"),

    @SerializedName("NEW_VIDEO_COMMENT")
    NEW_VIDEO_COMMENT("NEW_VIDEO_COMMENT"),

    @SerializedName("NEW_CONTENT_FOR_FOLLOWER")
    NEW_CONTENT_FOR_FOLLOWER("NEW_CONTENT_FOR_FOLLOWER"),

    @SerializedName("NEW_CHALLENGE")
    NEW_CHALLENGE("NEW_CHALLENGE"),

    @SerializedName("NEW_REPIT")
    NEW_REPIT("NEW_REPIT"),

    @SerializedName("RESPONSE_MODERATOR")
    RESPONSE_MODERATOR("RESPONSE_MODERATOR"),

    @SerializedName("CHANGE_PROFILE_MODERATOR")
    CHANGE_PROFILE_MODERATOR("CHANGE_PROFILE_MODERATOR"),

    @SerializedName("CHANGE_CONTENT_MODERATOR")
    CHANGE_CONTENT_MODERATOR("CHANGE_CONTENT_MODERATOR"),

    @SerializedName("DELETE_CONTENT")
    DELETE_CONTENT("DELETE_CONTENT"),

    @SerializedName("BLOCK_USER")
    BLOCK_USER("BLOCK_USER"),

    @SerializedName("UGC_PUBLICATION_SUCCESSFUL")
    UGC_PUBLICATION_SUCCESSFUL("UGC_PUBLICATION_SUCCESSFUL"),

    @SerializedName("USER_SINGLE_CAMEO_STICKERS_READY")
    USER_SINGLE_CAMEO_STICKERS_READY("USER_SINGLE_CAMEO_STICKERS_READY"),

    @SerializedName("USER_MULTIPLE_CAMEO_STICKERS_READY")
    USER_MULTIPLE_CAMEO_STICKERS_READY("USER_MULTIPLE_CAMEO_STICKERS_READY"),

    @SerializedName("NEW_USER")
    NEW_USER("NEW_USER"),

    @SerializedName("ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS")
    ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS("ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS"),

    @SerializedName("ORIGIN_UGC_EXPIRATION_FOR_AUTHOR")
    ORIGIN_UGC_EXPIRATION_FOR_AUTHOR("ORIGIN_UGC_EXPIRATION_FOR_AUTHOR"),

    @SerializedName("ORIGIN_UGC_EXPIRATION_FOR_SUBSCRIBERS")
    ORIGIN_UGC_EXPIRATION_FOR_SUBSCRIBERS("ORIGIN_UGC_EXPIRATION_FOR_SUBSCRIBERS"),

    @SerializedName("ORIGIN_UGC_NEW_REPEAT")
    ORIGIN_UGC_NEW_REPEAT("ORIGIN_UGC_NEW_REPEAT"),

    @SerializedName("PUBLICATION_AFTER_LONG_TIME")
    PUBLICATION_AFTER_LONG_TIME("PUBLICATION_AFTER_LONG_TIME"),

    @SerializedName("PRIVATE_THREAD_PUBLISHED")
    PRIVATE_THREAD_PUBLISHED("PRIVATE_THREAD_PUBLISHED"),

    @SerializedName("FULL_PRIVATE_THREAD_PUBLISHED")
    FULL_PRIVATE_THREAD_PUBLISHED("FULL_PRIVATE_THREAD_PUBLISHED"),

    @SerializedName("AUDIO_PROCESSING_FINISHED")
    AUDIO_PROCESSING_FINISHED("AUDIO_PROCESSING_FINISHED"),

    @SerializedName("AUDIO_PROCESSING_FAILED")
    AUDIO_PROCESSING_FAILED("AUDIO_PROCESSING_FAILED"),

    @SerializedName("BIG_THREAD")
    BIG_THREAD("BIG_THREAD"),

    @SerializedName("FRIENDS_ACTIVITY_IN_THREAD")
    FRIENDS_ACTIVITY_IN_THREAD("FRIENDS_ACTIVITY_IN_THREAD"),

    @SerializedName("NEW_CREATOR")
    NEW_CREATOR("NEW_CREATOR"),

    @SerializedName("SUSPENDED_CHANGE_UGC")
    SUSPENDED_CHANGE_UGC("SUSPENDED_CHANGE_UGC"),

    @SerializedName("SUSPENDED_CHANGE_PGC")
    SUSPENDED_CHANGE_PGC("SUSPENDED_CHANGE_PGC"),

    @SerializedName("SUSPENDED_CHANGE_AUDIO_TRACK")
    SUSPENDED_CHANGE_AUDIO_TRACK("SUSPENDED_CHANGE_AUDIO_TRACK"),

    @SerializedName("SUSPENDED_CHANGE_COMMENT")
    SUSPENDED_CHANGE_COMMENT("SUSPENDED_CHANGE_COMMENT"),

    @SerializedName("SUSPENDED_CHANGE_PROFILE")
    SUSPENDED_CHANGE_PROFILE("SUSPENDED_CHANGE_PROFILE"),

    @SerializedName("SUSPENDED_CHANGE_PROFILE_AVATAR")
    SUSPENDED_CHANGE_PROFILE_AVATAR("SUSPENDED_CHANGE_PROFILE_AVATAR"),

    @SerializedName("SUSPENDED_ALL")
    SUSPENDED_ALL("SUSPENDED_ALL"),

    @SerializedName("RESUMED_CHANGE_UGC")
    RESUMED_CHANGE_UGC("RESUMED_CHANGE_UGC"),

    @SerializedName("RESUMED_CHANGE_PGC")
    RESUMED_CHANGE_PGC("RESUMED_CHANGE_PGC"),

    @SerializedName("RESUMED_CHANGE_AUDIO_TRACK")
    RESUMED_CHANGE_AUDIO_TRACK("RESUMED_CHANGE_AUDIO_TRACK"),

    @SerializedName("RESUMED_CHANGE_COMMENT")
    RESUMED_CHANGE_COMMENT("RESUMED_CHANGE_COMMENT"),

    @SerializedName("RESUMED_CHANGE_PROFILE")
    RESUMED_CHANGE_PROFILE("RESUMED_CHANGE_PROFILE"),

    @SerializedName("RESUMED_CHANGE_PROFILE_AVATAR")
    RESUMED_CHANGE_PROFILE_AVATAR("RESUMED_CHANGE_PROFILE_AVATAR"),

    @SerializedName("RESUMED_ALL")
    RESUMED_ALL("RESUMED_ALL"),

    @SerializedName("UGC_DOWNLOAD_READY")
    UGC_DOWNLOAD_READY("UGC_DOWNLOAD_READY"),

    @SerializedName("CAMEO_STICKERS_GENERATION_FAILED")
    CAMEO_STICKERS_GENERATION_FAILED("CAMEO_STICKERS_GENERATION_FAILED"),

    @SerializedName("NEW_SHY_USER")
    NEW_SHY_USER("NEW_SHY_USER"),

    @SerializedName("UGC_PUBLICATION_FOR_SUBSCRIBERS")
    UGC_PUBLICATION_FOR_SUBSCRIBERS("UGC_PUBLICATION_FOR_SUBSCRIBERS"),

    @SerializedName("PERSONAL_THREAD_CREATED")
    PERSONAL_THREAD_CREATED("PERSONAL_THREAD_CREATED"),

    @SerializedName("GROUP_ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS")
    GROUP_ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS("GROUP_ORIGIN_UGC_PUBLICATION_FOR_SUBSCRIBERS"),

    @SerializedName("FIRST_PUNCH_REMINDER")
    FIRST_PUNCH_REMINDER("FIRST_PUNCH_REMINDER"),

    @SerializedName("BEAT_TOP_APPROVED")
    BEAT_TOP_APPROVED("BEAT_TOP_APPROVED"),

    @SerializedName("BEAT_BAD_DELETED")
    BEAT_BAD_DELETED("BEAT_BAD_DELETED"),

    @SerializedName("BEAT_GOOD_HIDDEN")
    BEAT_GOOD_HIDDEN("BEAT_GOOD_HIDDEN"),

    @SerializedName("NEW_CONTENT_VOTE")
    NEW_CONTENT_VOTE("NEW_CONTENT_VOTE"),

    @SerializedName("BEAT_BAD_COPYRIGHT")
    BEAT_BAD_COPYRIGHT("BEAT_BAD_COPYRIGHT"),

    @SerializedName("BEAT_BAD_VOICE")
    BEAT_BAD_VOICE("BEAT_BAD_VOICE"),

    @SerializedName("BEAT_BAD_NOISE")
    BEAT_BAD_NOISE("BEAT_BAD_NOISE"),

    @SerializedName("BEAT_BAD_QUALITY")
    BEAT_BAD_QUALITY("BEAT_BAD_QUALITY"),

    @SerializedName("BEAT_BAD_REPEAT")
    BEAT_BAD_REPEAT("BEAT_BAD_REPEAT"),

    @SerializedName("ACHIEVEMENT_RECEIVED")
    ACHIEVEMENT_RECEIVED("ACHIEVEMENT_RECEIVED"),

    @SerializedName("SINGLE_NEW_REPEAT")
    SINGLE_NEW_REPEAT("SINGLE_NEW_REPEAT"),

    @SerializedName("FIRST_VIDEO_PUBLICATION_SUCCESSFUL")
    FIRST_VIDEO_PUBLICATION_SUCCESSFUL("FIRST_VIDEO_PUBLICATION_SUCCESSFUL"),

    @SerializedName("FIRST_AUDIO_TRACK_PUBLICATION_SUCCESSFUL")
    FIRST_AUDIO_TRACK_PUBLICATION_SUCCESSFUL("FIRST_AUDIO_TRACK_PUBLICATION_SUCCESSFUL"),

    @SerializedName("CONTENT_LYRICS_PUBLICATION_SUCCESSFUL")
    CONTENT_LYRICS_PUBLICATION_SUCCESSFUL("CONTENT_LYRICS_PUBLICATION_SUCCESSFUL"),

    @SerializedName("NEW_PUNCH_FOR_BEAT")
    NEW_PUNCH_FOR_BEAT("NEW_PUNCH_FOR_BEAT"),

    @SerializedName("BEATMAKER_ADDED_TO_BEATS_SCREEN")
    BEATMAKER_ADDED_TO_BEATS_SCREEN("BEATMAKER_ADDED_TO_BEATS_SCREEN"),

    /**
     * The semicolon ends the constant list and is required because members follow it.
     */
    @SerializedName("BEAT_ADDED_TO_BEATS_SCREEN")
    BEAT_ADDED_TO_BEATS_SCREEN("BEAT_ADDED_TO_BEATS_SCREEN");

    /**
     * Returning value instead of the default name keeps string conversion tied to the wire string.
     * It currently gives the same text for every constant because each value equals its name.
     */
    override fun toString(): String = value

    /**
     * Both helpers take Any? so callers can pass loosely typed values. Both return null instead of
     * throwing when the input cannot be matched.
     */
    companion object {
        /**
         * Only a NotificationType produces output. Any other input, including a String such as
         * "NEW_LIKE", yields null rather than being passed through.
         */
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is NotificationType) value.toString() else null

        /**
         * A null input short-circuits to null through the safe call, so the scan below runs only
         * for a non-null value.
         */
        fun decode(value: kotlin.Any?): NotificationType? = value?.let {
            // Kotlin's lowercase() is locale-invariant, so the comparison does not change with the
            // device language. For example, "New_Like" becomes "new_like".
            val valueValue = it.toString().lowercase()
            // Inside this lambda, value is the enum constant being checked and shadows the
            // function parameter; it is the original input. The first test returns a constant
            // passed in directly, so decode(BANNER) gives BANNER. The second test compares
            // case-insensitively: "new_like" matches NEW_LIKE, and an unknown string such as
            // "FOO", or a number such as 1 (which becomes "1"), matches nothing and gives null.
            // The constant names stay distinct after lowercasing, so at most one constant can
            // match. values() allocates a fresh array on each call, and the scan is linear over
            // the constants.
            NotificationType.values().firstOrNull { value ->
                it == value ||
                valueValue == value.toString().lowercase()
            }
        }
    }
}
