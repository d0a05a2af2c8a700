/*
 * Holds one notification for display. Every field but notificationUiType has a default, so
 * notificationUiType must always be passed.
 */
package com.welvono.app

import com.welvono.platform.services.models.NotificationType
import java.time.OffsetDateTime

data class NotificationEntity(
  val id: Long? = null,
  val options: BannerOptionsData? = null,
  val createdAt: OffsetDateTime? = null,
  val listAssets: List<AssetEntity>? = null,
  val cover: String? = null,
  val notificationType: NotificationType? = null,
  val isNew: Boolean? = null,
  val targetUri: String? = null,
  val message: String? = null,
  val users: List<UserProfile>? = null,
  val totalUserCount: Int? = null,
  val isSubscribed: Boolean = false,
  val notificationUiType: NotificationUiType?
) {
  companion object {
    fun copyWithSubscribed(
      entity: NotificationEntity,
      isSubscribed: Boolean
    ): NotificationEntity {
      // copy replaces only isSubscribed and leaves the given entity unchanged.
      return entity.copy(isSubscribed = isSubscribed)
    }
  }
}
