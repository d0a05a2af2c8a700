package com.welvono.app

import com.welvono.platform.services.models.AssetDto
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.NotificationFullDto
import com.welvono.platform.services.models.ShortParentDto
import com.welvono.platform.services.models.StaticsSectionDto
import com.welvono.platform.services.models.UserShortDto
import java.time.OffsetDateTime

/**
 * Arguments are positional, so their order must match the AssetWithStatus constructor. Swapping
 * two fields of the same type would still compile but put the values in the wrong fields.
 */
fun AssetDto.toAssetDomain() : AssetWithStatus =
    AssetWithStatus(
        id, contentId, filePath, playlistPath, sharePath, fileSize, duration, cdnId, screenshotPath, assetTypeEnum, assetStatus
    )

/**
 * isAlreadyRead is always false here, whatever the DTO holds, and contentId is taken from cover.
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
        assets = listAssets?.map { it.toAssetDomain() },
        contentId = cover,
        type = notificationType,
        isNew = isNew,
        targetUri = targetUri,
        message = message,
        users = users?.map { it.toAuthorDto() },
        totalUserCount = totalUserCount,
        isAlreadyRead = false
    )

fun StaticsSectionDto.toSectionDomain(): TopicalSection =
    with(this){
    TopicalSection(
        id = id,
        title = title ?: "",
        subtitle = description ?: "",
        sectionImage = image,
        items = videos?.mapIndexed { index, item -> item.toContentItem().copy(position = index) } ?: emptyList(),
        limit = attributes?.get("limit")?.toIntOrNull() ?: 3,
        feedId = attributes?.get("feedId")?.toString(), // Извлекаем feedId
        itemIds = this.videos?.map { it.id } ?: emptyList(),
        totalVideoCount = this.videos?.size ?: 0
    )
}

fun ContentChipzRichData.toChipzSectionDomain(): TopicalWidgetEntity {

    val chipzId = contentChipzData.id
    // A missing user becomes a placeholder with id -1 and empty strings, the same placeholder the
    // other mappers use.
    val belongToUser = user?.let{
        TopicalWidgetUser(
            id = it.id,
            name = it.nickName ?: "",
            avatar = it.avatar ?: "",
            profileBadges = it.profileBadges
        )
    } ?: TopicalWidgetUser(-1, name = "", avatar = "")

    val subtitle = contentChipzData.description ?: ""

    // The image comes from the cover first, then the first asset's screenshot, then an empty
    // string.
    val contentImage = contentChipzData.cover ?: assets.getOrNull(0)?.screenshotPath ?: ""

    val tags = this.tags.map {
        TagEntity(id = it.id, name = it.tagName)
    }

    val likeCount = contentChipzData.likeCount
    val viewCount = contentChipzData.viewCount

    val commentCount = contentChipzData.commentCount

    val contentChildCount = contentChipzData.contentChildCount

    val createdAt = contentChipzData.createdAt

    // content holds the parent's id, not this item's id, and is null when there is no parent.
    val content = this.parent?.contentChipzData?.id

    val parentSummary = this.parent?.let { parentContent ->
        TopicalWidgetParentEntity(
            id = parentContent.contentChipzData.id,
            user = parentContent.user?.let {
                TopicalWidgetUser(
                    id = it.id,
                    name = it.nickName ?: "",
                    avatar = it.avatar ?: "",
                    profileBadges = it.profileBadges
                )
            } ?: TopicalWidgetUser(-1, name = "", avatar = ""),
            description = parentContent.contentChipzData.description,
            contentChildCount = parentContent.contentChipzData.contentChildCount
        )
    }

    // position is fixed at 0 here. toSectionDomain replaces it with the list index.
    return TopicalWidgetEntity(
        id = chipzId,
        title = belongToUser,
        subtitle = subtitle,
        image = contentImage,
        tags = tags,
        likeCount = likeCount,
        viewCount = viewCount,
        commentCount = commentCount,
        contentChildCount = contentChildCount,
        createdAt = createdAt,
        position = 0,
        content = content,
        parentSummary = parentSummary
    )
}

fun ContentChipzDto.toContentItem(): TopicalWidgetEntity =
    TopicalWidgetEntity(
        id = id,
        title = user?.let {
            TopicalWidgetUser(
                it.id,
                name = it.nickName ?: "",
                avatar = it.avatar ?: "",
                it.profileBadges
            )
        } ?: TopicalWidgetUser(-1, name = "", avatar = ""),
        subtitle = description ?: "",
        image = cover ?: listAssets?.getOrNull(0)?.screenshotPath ?: "",
        tags = tags?.mapNotNull { dto ->
            dto.name?.let { TagEntity(id = dto.id, name = it) }
        } ?: emptyList(),
        likeCount = likeCount ?: 0,
        viewCount = viewCount ?: 0,
        commentCount = commentCount ?: 0,
        contentChildCount = contentChildCount ?: 0,
        createdAt = createdAt ?: OffsetDateTime.now(),
        position = 0,
        content = contentParentId,
        parentSummary = null
    )

fun ContentChipzDto.toContentSummary(): TopicalWidgetParentEntity =
    TopicalWidgetParentEntity(
        id = id,
        user = user?.let {
            TopicalWidgetUser(
                it.id,
                name = it.nickName ?: "",
                avatar = it.avatar ?: "",
                profileBadges = it.profileBadges
            )
        } ?: TopicalWidgetUser(-1, name = "", avatar = ""),
        description = description,
        contentChildCount = contentChildCount ?: 0
    )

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
