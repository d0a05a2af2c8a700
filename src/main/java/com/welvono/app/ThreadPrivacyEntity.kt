package com.welvono.app

import com.welvono.platform.services.models.ThreadPrivacyInfo

/**
 * A row of thread_privacy_info: who may reply to the content.
 */
data class ThreadPrivacyEntity(
    val replyPermissionType: ThreadPrivacyInfo.ReplyPermissionType?,
    val replyAllowed: Boolean,
    val contentId: Long
) {
    @JvmField
    var id: Long = 0L
}
