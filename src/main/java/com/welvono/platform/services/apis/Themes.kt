/*
 * Fetches the whole list of thread subjects in one call.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ThemeDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Thread subjects. */
class Themes(client: OkHttpClient) : ApiClient(client) {
    /**
     * The request helper's type token lets Gson read the JSON array as ThemeDto objects.
     */
    suspend fun getThemes(): List<ThemeDto> = request("GET", "themes")
}
