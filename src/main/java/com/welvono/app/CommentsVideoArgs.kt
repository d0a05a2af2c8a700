package com.welvono.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The video whose comments are open, as its analytics events describe it; the comments screens
 * take it as an argument. Its fields follow FeedAnalyticsAttrs one for one.
 */
@Parcelize
data class CommentsVideoArgs(
    val authorId: String,
    val authorNickname: String,
    val feedType: FeedType,
    val videoId: String,
    val isOrigin: Boolean,
    val originId: Long?,
    val viewCount: Int,
    val repeatsCount: Int,
    val likesCount: Int,
    val sharesCount: Int,
    val duration: Long,
    val isPrivate: Boolean,
    val threadType: String?,
    val previewUrl: String,
    val repliesAllowed: Boolean?,
    val description: String,
    val batchId: String?,
    val themeId: Long?,
    val themeName: String?,
) : Parcelable
