/*
 * Holds one content item as Gson maps it from JSON, with each annotated field bound to the JSON
 * key of the same name. Only id is required; every other field is nullable and defaults to null,
 * so an item can be built in Kotlin with just its id. Items nest through childs, which holds more
 * instances of this same class, so one object can carry a whole tree of items. Lists, timestamps
 * and the nested types all travel in the same object.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * nested childs list. Two items compare equal only when their whole subtrees match, and copy keeps
 * the same list references unless a new list is passed.
 */
data class ContentAuthorShortDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("contentType")
    val contentType: ContentType? = null,
    @SerializedName("audioTone")
    val audioTone: AudioTrackToneDto? = null,
    @SerializedName("contentChildCount")
    val contentChildCount: Int? = null,
    @SerializedName("contentParentId")
    val contentParentId: Long? = null,
    @SerializedName("childs")
    val childs: List<ContentAuthorShortDto>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("viewCount")
    val viewCount: Int? = null,
    @SerializedName("viewUniqueCount")
    val viewUniqueCount: Int? = null,
    @SerializedName("likeCount")
    val likeCount: Int? = null,
    @SerializedName("reactions")
    val reactions: List<ReactionsDto>? = null,
    @SerializedName("commentCount")
    val commentCount: Int? = null,
    @SerializedName("shareCount")
    val shareCount: Int? = null,
    @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null,
    @SerializedName("childLinkedAt")
    val childLinkedAt: OffsetDateTime? = null,
    @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null,
    @SerializedName("user")
    val user: UserShortDto? = null,
    @SerializedName("audioTrack")
    val audioTrack: AudioTrackDto? = null,
    @SerializedName("audioBitrate")
    val audioBitrate: Int? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("isLiked")
    val isLiked: Boolean? = null,
    @SerializedName("isPromo")
    val isPromo: Boolean? = null,
    @SerializedName("tags")
    val tags: List<ShortTagDto>? = null,
    @SerializedName("tagAttributes")
    val tagAttributes: List<ShortTagAttributesDto>? = null,
    @SerializedName("isDraft")
    val isDraft: Boolean? = null,
    @SerializedName("isPrivate")
    val isPrivate: Boolean? = null,
    @SerializedName("likeUsers")
    val likeUsers: List<UserShortDto>? = null,
    @SerializedName("expiredAt")
    val expiredAt: OffsetDateTime? = null,
    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,
    @SerializedName("isForcedAdult")
    val isForcedAdult: Boolean? = null,
    @SerializedName("isVisibleToAuthorOnly")
    val isVisibleToAuthorOnly: Boolean? = null,
    @SerializedName("statusAt")
    val statusAt: OffsetDateTime? = null,
    @SerializedName("replyPermissionType")
    val replyPermissionType: ReplyPermissionType? = null,
    @SerializedName("freestyleLyrics")
    val freestyleLyrics: List<String>? = null,
    @SerializedName("vote")
    val vote: VoteDto? = null,
    @SerializedName("hotButtons")
    val hotButtons: List<HotButtonDto>? = null,
    @SerializedName("expirationUpdateAt")
    val expirationUpdateAt: OffsetDateTime? = null,
    @SerializedName("themes")
    val themes: List<ThemeDto>? = null,
    @SerializedName("text")
    val text: PublishedTextMetadataDto? = null,
    @SerializedName("bySortByNewRibbon")
    val bySortByNewRibbon: OffsetDateTime? = null,
) {
    // Gson writes each constant as the string in its @SerializedName annotation and reads that
    // same string back. When reading, a string that matches no constant makes Gson set
    // replyPermissionType to null instead of failing. The value property repeats that string for
    // code that needs it outside Gson.
    enum class ReplyPermissionType(val value: String) {
        /**
         * Each constant keeps its name, its serialized name and its value as the same text.
         * Changing only one of them would make the JSON form and value disagree.
         */
        @SerializedName("PUBLIC")
        PUBLIC("PUBLIC"),

        @SerializedName("AUTHORS")
        AUTHORS("AUTHORS"),

        @SerializedName("PRIVATE_REPEAT")
        PRIVATE_REPEAT("PRIVATE_REPEAT"),

        @SerializedName("PRIVATE_THREAD")
        PRIVATE_THREAD("PRIVATE_THREAD"),
    }
}
