/*
 * Notification item with nullable server fields, except for isSubscribed.
 */
package com.welvono.app

import com.welvono.platform.services.models.NotificationType
import java.time.OffsetDateTime

data class NotificationData(
    val id: Long?,
    val options: BannerOptionsData?,
    val createdAt: OffsetDateTime?,
    val listAssets: List<AssetEntity>?,
    val cover: String?,
    val notificationType: NotificationType?,
    val isNew: Boolean?,
    val targetUri: String?,
    val message: String?,
    val users: List<UserShortData>?,
    val totalUserCount: Int?,
    val isSubscribed: Boolean
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var counter: Int = 0
}
