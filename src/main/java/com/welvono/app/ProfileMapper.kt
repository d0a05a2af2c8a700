/*
 * Converts platform user DTOs into the app's ProfileChips model. Missing names, avatars,
 * descriptions and nicknames become an empty string, missing counts become 0 and a missing
 * subscription flag becomes false. map takes a nullable UserInfoDto and also builds the top
 * subscribers. map2 takes a non-null UserFullDto, adds phone, birthday and role, and passes no
 * topSubscribers, so ProfileChips' default applies. The object keeps no state, so calls can come
 * in any order.
 */
package com.welvono.app

import com.welvono.platform.services.models.MentionDto
import com.welvono.platform.services.models.UserFullDto
import com.welvono.platform.services.models.UserInfoDto
import com.welvono.platform.services.models.UserShortDto

object ProfileMapper {

    /**
     * Mentions stay null when the DTO has none, while topSubscribers falls back to an empty list,
     * so callers see null and empty differently for these two fields.
     */
    fun map(dto: UserInfoDto?): ProfileChips {
        // A null dto fails here instead of producing an empty profile.
        if (dto == null) throw NullPointerException("ProfileMapper networkModel is null")
        // Each mention must carry a userId; the !! makes a missing one throw NullPointerException
        // out of this call.
        return ProfileChips(
            id = dto.id,
            name = dto.name ?: "",
            avatar = dto.avatar ?: "",
            countFollowers = dto.countFollowers ?: 0,
            countFollowings = dto.countFollowings ?: 0,
            countLikes = dto.countLikes ?: 0,
            description = dto.description ?: "",
            nickName = dto.nickName ?: "",
            mention = dto.mentions?.map { mention: MentionDto -> Mention(mention.userId!!, mention.nickname) }?.toCollection(ArrayList()),
            countReactionOriginal = dto.linkedContentLikeCount ?: 0,
            countReactionAnswer = dto.repeatLikeCount ?: 0,
            countAnswerOriginal = dto.repeatCount ?: 0,
            countMyOriginal = dto.originForRepeatCount ?: 0,
            profileBadges = dto.profileBadges,
            isSubscribed = dto.isSubscribed ?: false,
            topSubscribers = dto.topSubscribers?.mapNotNull { subscriber: UserShortDto? ->
                subscriber?.let {
                    // mapNotNull drops null subscriber entries, and each subscriber's description
                    // is carried into descriptor.
                    UserChips(
                        id = it.id,
                        nickName = it.nickName ?: "",
                        avatar = it.avatar ?: "",
                        descriptor = it.description ?: ""
                    )
                }
            } ?: emptyList()
        )

    }

    /**
     * The signed-in user's own profile, with the fields only it carries: phone, birthday and role.
     */
    fun map2(dto: UserFullDto): ProfileChips = ProfileChips(
        id = dto.id,
        name = dto.name ?: "",
        avatar = dto.avatar ?: "",
        countFollowers = dto.countFollowers ?: 0,
        countFollowings = dto.countFollowings ?: 0,
        countLikes = dto.countLikes ?: 0,
        description = dto.description ?: "",
        nickName = dto.nickName ?: "",
        phone = dto.phone ?: "",
        mention = dto.mentions?.map { mention: MentionDto -> Mention(mention.userId!!, mention.nickname) }?.toCollection(ArrayList()),
        countReactionOriginal = dto.linkedContentLikeCount ?: 0,
        countReactionAnswer = dto.repeatLikeCount ?: 0,
        countAnswerOriginal = dto.repeatCount ?: 0,
        countMyOriginal = dto.originForRepeatCount ?: 0,
        isSubscribed = dto.isSubscribed ?: false,
        birthday = dto.birthday,
        role = dto.role,
        profileBadges = dto.profileBadges
    )
}
