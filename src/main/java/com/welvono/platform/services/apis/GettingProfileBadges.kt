/*
 * Fetches the page of profile badges with one GET and no parameters.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.PageProfileBadge
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** The badges a profile can show. */
class GettingProfileBadges(client: OkHttpClient) : ApiClient(client) {
    suspend fun clientGetBadges(): PageProfileBadge = request("GET", "profile-badges")
}
