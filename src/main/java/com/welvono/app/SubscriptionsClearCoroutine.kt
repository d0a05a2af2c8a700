/*
 * Removes every stored preference in one DataStore update and returns the resulting empty
 * preferences.
 */
package com.welvono.app

class SubscriptionsClearCoroutine constructor(
    private val repository: ContextDispatchers
) {

    suspend operator fun invoke() = repository.dataStore.updateData { prefs ->
        // 获取可修改的 MutablePreferences
        val mutablePrefs = prefs.toMutablePreferences()

        // 清空所有偏好设置
        mutablePrefs.clear()

        // 返回更新后的偏好设置
        mutablePrefs
    }
}
