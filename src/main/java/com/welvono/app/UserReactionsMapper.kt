/*
 * Maps a reactions response into LikeUser rows and sets each row's subscription state relative to
 * the signed-in user; the suspend mapFrom only delegates to mapUsers.
 */
package com.welvono.app

import com.welvono.platform.services.models.ResponseUserDtoUserReactionsDto
import com.welvono.platform.stdlib.MapperSuspend

class UserReactionsMapper(private val authLocalDataSource: AuthLocalDataSource) :
    MapperSuspend<ResponseUserDtoUserReactionsDto, List<LikeUser>> {

    fun mapUsers(dto: ResponseUserDtoUserReactionsDto): List<LikeUser> {

        // If no user is stored, this is null, so any entry whose user or user id is null also
        // matches and gets a null subscription state.
        val currentUserId = authLocalDataSource.getUser()?.id
        // A null users list gives an empty list; a missing user gives id 0 and an empty name, and
        // nickName is preferred over name.
        return dto.users?.map {
            LikeUser(
                id = it.user?.id ?: 0,
                name = it.user?.nickName ?: it.user?.name ?: "",
                avatarUrl = it.user?.avatar,
                // No subscription state for the current user
                subscribed = if (it.user?.id == currentUserId) null else it.user?.isSubscribed
                    ?: false
            )
        } ?: listOf()
    }

    override suspend fun mapFrom(from: ResponseUserDtoUserReactionsDto): List<LikeUser> =
        mapUsers(from)
}
