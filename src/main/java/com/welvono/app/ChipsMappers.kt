/*
 * Extension functions turn platform service DTOs into the app's entities and data classes. Most
 * nullable fields get fallbacks such as empty strings, zero, false, a -1 user id or an empty list.
 * The mappers build on each other: toSectionDomain runs toContentItem over each video,
 * toNotificationDomain runs toAssetDomain and toAuthorDto over its lists, and toParentContent
 * yields a ContentChipzDto that toContentItem or toContentSummary can take. No state is shared
 * between the functions.
 */
package com.welvono.app

import com.welvono.platform.services.models.AssetDto
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.NotificationFullDto
import com.welvono.platform.services.models.ShortParentDto
import com.welvono.platform.services.models.StaticsSectionDto
import com.welvono.platform.services.models.UserShortDto
import java.time.OffsetDateTime

/**
 * Fields are passed by position, so their order must follow AssetEntity's constructor; two
 * parameters of matching types swapped there would still compile and silently exchange values.
 */
fun AssetDto.toAssetDomain() : AssetEntity =
    AssetEntity(
        id, contentId, filePath, playlistPath, sharePath, fileSize, duration, cdnId, screenshotPath, assetTypeEnum, assetStatus
    )

/**
 * A BannerOptionsData is built even when the DTO's options is null, and then all four of its
 * fields are null. Null listAssets or users stay null rather than empty. isSubscribed is fixed to
 * false whatever the input holds.
 */
fun NotificationFullDto.toNotificationDomain(): NotificationData =
    NotificationData(
        id = id,
        options = BannerOptionsData(
            imageUrl = options?.imageUrl,
            linkUrl = options?.linkUrl,
            previewUrl = options?.previewUrl,
            title = options?.title,
        ),
        createdAt = createdAt,
        listAssets = listAssets?.map { it.toAssetDomain() },
        cover = cover,
        notificationType = notificationType,
        isNew = isNew,
        targetUri = targetUri,
        message = message,
        users = users?.map { it.toAuthorDto() },
        totalUserCount = totalUserCount,
        isSubscribed = false
    )

/**
 * A missing attributes map, a missing "limit" key or non-numeric text such as "abc" all give a
 * limit of 3, while "10" gives 10. Each video's position is its index, so three videos get
 * positions 0, 1 and 2. totalCount and staticIds read the same list, so totalCount equals the
 * number of widgets.
 */
fun StaticsSectionDto.toSectionDomain(): TopicalSectionEntity =
    with(this){
    TopicalSectionEntity(
        id = id,
        title = title ?: "",
        description = description ?: "",
        image = image,
        widgets = videos?.mapIndexed { index, item -> item.toContentItem().copy(position = index) } ?: emptyList(),
        limit = attributes?.get("limit")?.toIntOrNull() ?: 3,
        feedConfigId = attributes?.get("feedId"), // Извлекаем feedId
        staticIds = this.videos?.map { it.id } ?: emptyList(),
        totalCount = this.videos?.size ?: 0
    )
}

/**
 * Unlike toContentItem, this reads tags, assets and the counters without null fallbacks. It builds
 * the parent summary from the parent's rich data; with no parent, both contentParentId and parent
 * are null.
 */
fun ContentChipzRichData.toChipzSectionDomain(): TopicalWidgetEntity {

    val chipzId = contentChipzData.id
    // A missing user becomes the same placeholder the other mappers use: id -1 and empty nickname
    // and avatar.
    val belongToUser = user?.let{
        TopicalWidgetUserEntity(
            id = it.id,
            nickname = it.nickName ?: "",
            avatar = it.avatar ?: "",
            profileBadges = it.profileBadges
        )
    } ?: TopicalWidgetUserEntity(-1, nickname = "", avatar = "")

    val subtitle = contentChipzData.description ?: ""

    // Preview falls back from the cover to the first asset's screenshot, then to an empty string;
    // getOrNull keeps an empty asset list from throwing.
    val contentImage = contentChipzData.cover ?: assets.getOrNull(0)?.screenshotPath ?: ""

    val tags = this.tags.map {
        TagEntity(id = it.id, name = it.name)
    }

    val likeCount = contentChipzData.likeCount
    val viewCount = contentChipzData.viewCount

    val commentCount = contentChipzData.commentCount

    val contentChildCount = contentChipzData.contentChildCount

    val createdAt = contentChipzData.createdAt

    val content = this.parent?.contentChipzData?.id

    val parentSummary = this.parent?.let { parentContent ->
        TopicalWidgetParentEntity(
            contentId = parentContent.contentChipzData.id,
            user = parentContent.user?.let {
                TopicalWidgetUserEntity(
                    id = it.id,
                    nickname = it.nickName ?: "",
                    avatar = it.avatar ?: "",
                    profileBadges = it.profileBadges
                )
            } ?: TopicalWidgetUserEntity(-1, nickname = "", avatar = ""),
            description = parentContent.contentChipzData.description,
            childrenCount = parentContent.contentChipzData.contentChildCount
        )
    }

    // Position is always 0 here, so any caller that needs an order must set it afterwards.
    return TopicalWidgetEntity(
        contentId = chipzId,
        user = belongToUser,
        title = subtitle,
        preview = contentImage,
        tags = tags,
        likesCount = likeCount,
        viewsCount = viewCount,
        commentsCount = commentCount,
        repeatCount = contentChildCount,
        date = createdAt,
        position = 0,
        contentParentId = content,
        parent = parentSummary
    )
}

/**
 * Tags with a null name are dropped. A missing createdAt becomes the current time, so mapping the
 * same DTO twice can give different dates. Only the parent's id is kept, and parent is always
 * null.
 */
fun ContentChipzDto.toContentItem(): TopicalWidgetEntity =
    TopicalWidgetEntity(
        contentId = id,
        user = user?.let {
            TopicalWidgetUserEntity(
                it.id,
                nickname = it.nickName ?: "",
                avatar = it.avatar ?: "",
                profileBadges = it.profileBadges
            )
        } ?: TopicalWidgetUserEntity(-1, nickname = "", avatar = ""),
        title = description ?: "",
        preview = cover ?: listAssets?.getOrNull(0)?.screenshotPath ?: "",
        tags = tags?.mapNotNull { dto ->
            dto.name?.let { TagEntity(id = dto.id, name = it) }
        } ?: emptyList(),
        likesCount = likeCount ?: 0,
        viewsCount = viewCount ?: 0,
        commentsCount = commentCount ?: 0,
        repeatCount = contentChildCount ?: 0,
        date = createdAt ?: OffsetDateTime.now(),
        position = 0,
        contentParentId = contentParentId,
        parent = null
    )

/**
 * childrenCount defaults to 0, but description stays nullable.
 */
fun ContentChipzDto.toContentSummary(): TopicalWidgetParentEntity =
    TopicalWidgetParentEntity(
        contentId = id,
        user = user?.let {
            TopicalWidgetUserEntity(
                it.id,
                nickname = it.nickName ?: "",
                avatar = it.avatar ?: "",
                profileBadges = it.profileBadges
            )
        } ?: TopicalWidgetUserEntity(-1, nickname = "", avatar = ""),
        description = description,
        childrenCount = contentChildCount ?: 0
    )

/**
 * A notification's user, as the notification list shows it.
 */
fun UserShortDto.toAuthorDto(): UserShortData =
    UserShortData(
        id = id,
        nickName = nickName ?: "",
        name = name,
        avatar = avatar ?: "",
        isSubscribed = isSubscribed ?: false,
        description = description ?: "",
        profileBadges = profileBadges
    )

/**
 * Applies the same fallbacks as toAuthorDto but targets UserShortData2; name is copied unchanged,
 * with no default.
 */
fun UserShortDto.toProfileDomain(): UserShortData2 =
    UserShortData2(
        id = id,
        nickName = this.nickName ?: "",
        name = this.name,
        avatar = this.avatar ?: "",
        isSubscribed = this.isSubscribed ?: false,
        description = this.description ?: "",
        profileBadges = this.profileBadges
    )


/**
 * Any ContentChipzDto parameter not passed here takes its declared default.
 */
fun ShortParentDto.toParentContent(): ContentChipzDto =
    ContentChipzDto(
        id = id ?: -1, // Если id null, используем -1 как значение по умолчанию
        listAssets = listAssets,
        title = title,
        description = description,
        likeCount = likeCount,
        reactions = reactions,
        commentCount = commentCount,
        user = user,
        contentChildCount = contentChildCount
    )
