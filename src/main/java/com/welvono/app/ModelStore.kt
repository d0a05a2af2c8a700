package com.welvono.app

/** The support chat's settings DAO: one UserSetting row per client id (UserSettingDaoImpl). */
interface ModelStore {
    fun getSetting(userId: Long): UserSetting?

    fun updateSetting(userSetting: UserSetting)

    fun insertSetting(userSetting: UserSetting)
}
