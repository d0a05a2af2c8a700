// Stand-in for the support chat SDK's stored settings (the SDK is not served by any registry).
package ru.eltebex.chat_sdk.data.repository.configuration.loader.configuration

import android.content.Context

interface IConfigurationLoader {
    fun read(key: String): String?
    fun write(key: String, value: String?)
}

class ConfigurationLoader(private val context: Context) : IConfigurationLoader {
    private val preferences get() = context.getSharedPreferences("eltebex_chat", Context.MODE_PRIVATE)

    override fun read(key: String): String? = preferences.getString(key, null)

    override fun write(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}
