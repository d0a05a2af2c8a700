/*
 * Reads the android_min_app_version config property, or null if loading fails or it's absent.
 */
package com.welvono.app

class GetMinAndroidVersionUseCase(private val configsDataSource: ConfigsDataSource) {
    suspend operator fun invoke(): String? {
        return configsDataSource.getConfig(true).getOrNull()?.properties?.getOrDefault("android_min_app_version", null)
    }
}
