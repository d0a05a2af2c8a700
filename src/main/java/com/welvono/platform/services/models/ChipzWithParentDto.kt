/*
 * Holds one content item as JSON data, read and written by Gson, with each property bound to the
 * JSON key given in its SerializedName annotation. Besides its own counts, author, tags, assets
 * and timestamps, one item carries both a link upward (contentParentId and parent) and a list of
 * child items, so a single object can describe a parent and its children together. Only id is
 * required; every other field is nullable and defaults to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Gson builds this class without calling its constructor, because no no-argument constructor
 * exists, so the null defaults never run: absent keys stay null and a missing id becomes 0.
 * Because this is a data class, equals compares every property, lists included, so two copies with
 * the same id but different counts are not equal.
 */
data class ChipzWithParentDto (
    @SerializedName("id")
    val id: Long,
    @SerializedName("contentType")
    val contentType: ContentType? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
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
    @SerializedName("tags")
    val tags: List<ShortTagDto>? = null,
    @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null,
    @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null,
    @SerializedName("childLinkedAt")
    val childLinkedAt: OffsetDateTime? = null,
    @SerializedName("user")
    val user: UserShortDto? = null,
    @SerializedName("isDraft")
    val isDraft: Boolean? = null,
    @SerializedName("isLiked")
    val isLiked: Boolean? = null,
    @SerializedName("isPromo")
    val isPromo: Boolean? = null,
    @SerializedName("contentParentId")
    val contentParentId: Long? = null,
    @SerializedName("parent")
    val parent: ShortParentDto? = null,
    @SerializedName("contentChildCount")
    val contentChildCount: Int? = null,
    @SerializedName("childs")
    val childs: List<ContentChipzDto>? = null,
    @SerializedName("isPrivate")
    val isPrivate: Boolean? = null,
    @SerializedName("expiredAt")
    val expiredAt: OffsetDateTime? = null,
    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null,
    @SerializedName("likeUsers")
    val likeUsers: List<UserShortDto>? = null,
    @SerializedName("threadPrivacy")
    val threadPrivacy: ThreadPrivacyInfo? = null,
    @SerializedName("isBookmarked")
    val isBookmarked: Boolean? = null,
    @SerializedName("childIndex")
    val childIndex: Int? = null,
    @SerializedName("themes")
    val themes: List<ThemeDto>? = null
)
