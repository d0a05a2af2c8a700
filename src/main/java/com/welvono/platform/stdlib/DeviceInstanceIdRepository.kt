/*
 * Supplies the device's ANDROID_ID from the system secure settings as the instance id, logging it
 * at debug level; the value may be null.
 */
package com.welvono.platform.stdlib

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.welvono.app.Logger4

class DeviceInstanceIdRepository(
    private val applicationContext: Context
) : InstanceId {

    @SuppressLint("HardwareIds")
    override suspend fun getId(): String? {
        val deviceId = Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        with(Logger4.forest) {
            tagAll("DeviceInstanceIdRepository")
            debug("deviceId = $deviceId")
        }
        return deviceId
    }

    /**
     * Does nothing, so later getId calls return the same system value.
     */
    override suspend fun deleteId() {}

}
