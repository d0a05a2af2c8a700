/*
 * Fetches the remote configs of the current user; the model is imported as ConfigsDto because this
 * class already takes the name Configs.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.Configs as ConfigsDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Remote configuration and experiments of the app. */
class Configs(client: OkHttpClient) : ApiClient(client) {
    suspend fun allMyConfigs(onlyExperiments: Boolean? = null): ConfigsDto =
        request("GET", "configs/my", mapOf("onlyExperiments" to onlyExperiments))
}
