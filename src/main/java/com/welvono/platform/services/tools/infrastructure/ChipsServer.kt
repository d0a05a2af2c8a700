package com.welvono.platform.services.tools.infrastructure

import okhttp3.OkHttpClient

/**
 * The backend a build talks to, chosen by name (BuildConfig.API_ENV). The address is a setting:
 * the system property `chips.server.<NAME>`, else the environment variable `CHIPS_SERVER_<NAME>`,
 * else this machine on port 8080.
 */
enum class ChipsServer {
    PROD;

    val baseUrl: String
        get() = System.getProperty("chips.server.$name")
            ?: System.getenv("CHIPS_SERVER_$name")
            ?: "http://localhost:8080"
}

/** The server that the API classes send their requests to. */
@Volatile
internal var selectedServer: ChipsServer = ChipsServer.PROD

/**
 * Points the API classes at [server]; the client itself is returned unchanged.
 */
fun OkHttpClient.chips(server: ChipsServer): OkHttpClient {
    selectedServer = server
    return this
}
