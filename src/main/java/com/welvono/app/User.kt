package com.welvono.app

data class User(
    val userId: Long,
    val nickname: String,

    val profileBadges: List<Long>?, // список бейджей на этом пользователе
    val profileBadgeModels: List<ProfileBadgeEntity>?, // список бейджей НА ЭТОМ ПОЛЬЗОВАТЕЛЕ
)
