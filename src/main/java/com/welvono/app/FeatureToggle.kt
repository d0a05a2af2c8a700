/*
 * Keeps the on/off value of every feature toggle type by layering defaults, values saved in
 * SharedPreferences, and a remote config. Construction first fills in the defaults. It then either
 * wipes the preferences on the first run or overlays the saved JSON entries. loadConfig later
 * overwrites every entry not set by the user with the network value.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences
import com.welvono.modules.feature.toggle.FeatureToggleData
import com.welvono.modules.feature.toggle.FeatureToggleSource
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.google.gson.Gson
import java.io.File

class FeatureToggle(
    private val configsDataSource: ConfigsDataSource,
    context: Context
) {

    val configs: MutableMap<FeatureToggleType, FeatureToggleData> = LinkedHashMap()
    val prefs: SharedPreferences = context.getSharedPreferences(
        File(FEATURE_TOGGLE).path,
        Context.MODE_PRIVATE
    )
    val gson: Gson = Gson()

    init {
        FeatureToggleType.values().forEach {
            configs[it] = FeatureToggleData(it.defaultValue, it, FeatureToggleSource.DEFAULT)
        }

        // RESET reads as true when absent, so the first construction clears the preferences and
        // stores false. Saved toggles are read only on later constructions, and commit writes
        // synchronously.
        if (prefs.getBoolean(RESET, true)) {
            prefs.edit().clear().putBoolean(RESET, false).commit()
        } else {
            FeatureToggleType.values().forEach { type ->
                prefs.getString(type.key, "")?.takeIf(String::isNotEmpty)?.let {
                    configs[type] = gson.fromJson(it, FeatureToggleData::class.java)
                }
            }
        }
    }

    /**
     * init puts every type into configs, so the !! holds for any type.
     */
    fun isEnabled(type: FeatureToggleType): Boolean = configs[type]!!.isEnabled

    fun isSearchRedesignEnabled(): Boolean = isEnabled(FeatureToggleType.SEARCH_REDESIGN)

    suspend fun loadConfig() {
        val result = configsDataSource.getConfig(true)
        val error = result.exceptionOrNull()
        if (error == null) {
            val config = result.getOrThrow()
            // Toggles set by the user keep their value; the rest take the network value.
            configs.entries
                .filter { configs[it.key]?.featureToggleSource != FeatureToggleSource.USER }
                .forEach { entry ->
                    val type = entry.key
                    val current = configs[type]!!
                    // toBoolean gives true only for a case-insensitive "true". A missing property
                    // keeps the current value, but the source still becomes NETWORK, so a DEFAULT
                    // false entry with property "true" ends up as an enabled NETWORK entry.
                    configs[type] = current.copy(
                        isEnabled = config.properties[type.key]?.toBoolean() ?: current.isEnabled,
                        featureToggleSource = FeatureToggleSource.NETWORK
                    )
                }
        } else {
            // On failure the configs are left unchanged and the error is only logged, tagged with
            // the class name.
            val forest = Logger2.forest
            forest.tagAll(this::class.java.simpleName)
            forest.error(error)
        }
    }

    companion object {
        private const val RESET = "reset"
        private const val FEATURE_TOGGLE = "feature-toggle"
    }
}
