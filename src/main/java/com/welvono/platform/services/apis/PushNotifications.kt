/*
 * Lists the user's notifications in page-based slices and counts the new ones.
 */
package com.welvono.platform.services.apis

import com.google.gson.annotations.SerializedName
import com.welvono.platform.services.models.CountNewNotificationDto
import com.welvono.platform.services.models.ResponseDtoNotificationFullDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** The notifications of the user. */
class PushNotifications(client: OkHttpClient) : ApiClient(client) {
    /**
     * Paging is by size and page rather than offset and limit.
     */
    suspend fun getNotificationsV2(
        size: Int? = null,
        page: Int? = null,
        sortBy: SortBy_getNotificationsV2? = null,
    ): ResponseDtoNotificationFullDto =
        request("GET", "notifications", mapOf("size" to size, "page" to page, "sortBy" to sortBy))

    /**
     * Returns the count DTO of new notifications.
     */
    suspend fun getCountNewNotification(): CountNewNotificationDto = request("GET", "notifications/new/count")

    enum class SortBy_getNotificationsV2(val value: String) {
        // The only sort key, isNew; Gson and toString both give "isNew".
        @SerializedName("isNew")
        ESNisNew("isNew");

        override fun toString(): String = value
    }
}
