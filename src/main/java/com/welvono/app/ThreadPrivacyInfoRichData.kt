/*
 * Pairs a thread's privacy entity with the users it allows.
 */
package com.welvono.app

data class ThreadPrivacyInfoRichData(
    val threadPrivacyInfoData : ThreadPrivacyEntity,
    val allowedUsers: List<UserShortData2>,
)
