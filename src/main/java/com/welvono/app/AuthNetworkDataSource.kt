package com.welvono.app

/**
 * Registers this device and its push token with the backend.
 */
interface AuthNetworkDataSource {

    suspend fun registerDevice(deviceId: String, pushToken: String)
}
